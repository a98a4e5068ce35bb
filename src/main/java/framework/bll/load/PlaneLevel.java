/*
 * Loads plane level rows (id, lv, hp, speed, fre) from a binary resource into the static datas
 * array. It first reads type codes, then a row count and five ints per row.
 */
package framework.bll.load;

import framework.util.Tool;

import java.io.DataInputStream;

/**
 * PlaneLevel load class
 */
public class PlaneLevel {
	
	public static final int BYTE=0;
	public static final int SHORT=1;
	public static final int INT=2;
	public static final int STRING=3;
	
	public static PlaneLevelBean[] datas;
	
	public static int[] types;
	
	public static void load() {
		try {
			String path = "/rpg/def/PlaneLevel.bin";
			DataInputStream din = Tool.getDataInputStream(path);

			// Header: an int count, then that many type-code bytes, then an int row count.
			int len = din.readInt();
			types = new int[len];
			int i;
			for (i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			len = din.readInt();
			datas = new PlaneLevelBean[len];
			for(i = 0;i < len; i++){
				PlaneLevelBean row = new PlaneLevelBean();
				row.id = din.readInt();
				row.lv = din.readInt();
				row.hp = din.readInt();
				row.speed = din.readInt();
				row.fre = din.readInt();
				datas[i] = row;
			}
			din.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * PlaneLevel Entity
	 */
	public static class PlaneLevelBean{
		//ID
		public int id;
		//级别
		public int lv;
		//HP
		public int hp;
		//Speed
		public int speed;
		//Fre
		public int fre;
	}
}
