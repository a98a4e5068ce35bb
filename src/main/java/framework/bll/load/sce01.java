/*
 * Loads the scene event table from a binary resource into the static datas array. The stream holds
 * type codes, then a row count, then eight ints per row in declaration order, from event frame to
 * the ordering flag.
 */
package framework.bll.load;

import framework.util.Tool;

import java.io.DataInputStream;

/**
 * sce01 load class
 */
public class sce01 {
	
	public static final int BYTE=0;
	public static final int SHORT=1;
	public static final int INT=2;
	public static final int STRING=3;
	
	public static sce01Bean[] datas;
	
	public static int[] types;
	
	public static void load() {
		try {
			String path = "/rpg/def/sce01.bin";
			DataInputStream din = Tool.getDataInputStream(path);

			// The type codes are only stored; field widths are fixed by the readInt calls below.
			int len = din.readInt();
			types = new int[len];
			int i;
			for (i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			len = din.readInt();
			datas = new sce01Bean[len];
			for(i = 0;i < len; i++){
				// Rows are filled in file order, so an index into datas matches the order of the
				// rows in the file.
				sce01Bean row = new sce01Bean();
				row.time = din.readInt();
				row.layer = din.readInt();
				row.isMovement = din.readInt();
				row.comeFrameId = din.readInt();
				row.stopFrameId = din.readInt();
				row.leaveFrameId = din.readInt();
				row.isBreak = din.readInt();
				row.isMove = din.readInt();
				datas[i] = row;
			}
			din.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 场景事件表 Entity
	 */
	public static class sce01Bean{
		//事件帧
		public int time;
		//该事件所对应的层
		public int layer;
		//该事件是否存在透明静止动画
		public int isMovement;
		//进入帧
		public int comeFrameId;
		//停留帧
		public int stopFrameId;
		//离开帧
		public int leaveFrameId;
		//接触离开之间是否打断
		public int isBreak;
		//目标帧是否有顺序
		public int isMove;
		
	}
}
