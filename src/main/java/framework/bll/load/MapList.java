/*
 * Loads the level table from a binary resource into the static datas array. The stream holds a
 * count of type codes, those bytes, then a row count and rows in a fixed field order. Each row has
 * nine ints and two UTF strings.
 */
package framework.bll.load;

import framework.util.Tool;

import java.io.DataInputStream;

/**
 * MapList load class
 */
public class MapList {
	
	public static final int BYTE=0;
	public static final int SHORT=1;
	public static final int INT=2;
	public static final int STRING=3;
	
	public static MapListBean[] datas;
	
	public static int[] types;
	
	public static void load() {
		String path = "/rpg/def/MapList.bin";
		try {
			DataInputStream din = Tool.getDataInputStream(path);

			// The type codes are stored but not used; every field is read by its fixed position
			// and type regardless of them.
			int len = din.readInt();
			types = new int[len];
			int i;
			for (i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			len = din.readInt();
			datas = new MapListBean[len];
			for(i = 0;i < len; i++){
				MapListBean row = new MapListBean();
				row.mapId = din.readInt();
				row.mapLevel = din.readInt();
				row.mapIndex = din.readInt();
				row.mapType = din.readInt();
				row.haveFog = din.readInt();
				row.haveScenery = din.readInt();
				// readUTF expects a 2-byte length prefix followed by modified UTF-8.
				row.scenName = din.readUTF();
				row.scenListName = din.readUTF();
				row.enemyPasselSum = din.readInt();
				row.haveHardEnemy = din.readInt();
				row.haveBoss = din.readInt();

			datas[i] = row;
			}
			din.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		System.out.println("datas ====== " + datas);
	}
	
	/**
	 * MapList Entity
	 * 存放关卡信息 
	 */
	public static class MapListBean{
		//关卡编号
		public int mapId;
		
		//关卡大关号
		public int mapLevel;
		
		//关卡小关号
		public int mapIndex;
		
		//关卡类别
		public int mapType;
		
		//该关卡雾是否开启
		public int haveFog;
		
		//该关卡背景是否开启
		public int haveScenery;
		
		//该关卡背景文件命名
		public String scenName;
		
		//关卡流程文件命名
		public String scenListName;
		
		//当前关卡存在敌人种类
		public int enemyPasselSum;
		
		//当前关卡是否拥有高难度敌人
		public int haveHardEnemy;
		
		//当前关卡是否拥有Boss
		public int haveBoss;
		
	}
}
