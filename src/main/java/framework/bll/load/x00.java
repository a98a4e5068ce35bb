/*
 * Loads enemy difficulty rows (lv, hp, speed, fre) from a binary resource into the static datas
 * array, reading type codes, then a row count, then four ints per row.
 */
package framework.bll.load;

import framework.util.Tool;

import java.io.DataInputStream;

/**
 * x00 load class
 */
public class x00 {
	
	public static final int BYTE=0;
	public static final int SHORT=1;
	public static final int INT=2;
	public static final int STRING=3;
	
	public static x00Bean[] datas;
	
	public static int[] types;
	
	public static void load() {
		try {
			String path = "/rpg/def/x00.bin";
			DataInputStream din = Tool.getDataInputStream(path);

			// Header: an int count of type codes, each one byte, followed by an int row count.
			int len = din.readInt();
			types = new int[len];
			int i;
			for (i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			len = din.readInt();
			datas = new x00Bean[len];
			for(i = 0;i < len; i++){
				x00Bean row = new x00Bean();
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
	 * x00 Entity
	 * 小怪难度等级 
	 */
	public static class x00Bean{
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
