/*
 * Loads rows of lv, hp, speed and fre from a binary resource into the static datas array: type
 * codes, then a row count, then four ints per row.
 */
package framework.bll.load;

import framework.util.Tool;

import java.io.DataInputStream;

/**
 * x02 load class
 */
public class x02 {
	
	public static final int BYTE=0;
	public static final int SHORT=1;
	public static final int INT=2;
	public static final int STRING=3;
	
	public static x02Bean[] datas;
	
	public static int[] types;
	
	public static void load() {
		try {
			String path = "/rpg/def/x02.bin";
			DataInputStream din = Tool.getDataInputStream(path);

			// Header: an int count of type-code bytes, followed by an int row count.
			int len = din.readInt();
			types = new int[len];
			int i;
			for (i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			len = din.readInt();
			datas = new x02Bean[len];
			for(i = 0;i < len; i++){
				x02Bean row = new x02Bean();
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
	 * x02 Entity
	 */
	public static class x02Bean{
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
