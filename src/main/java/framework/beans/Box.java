/*
 * Represents a treasure chest on the map as a Role. read loads its data from a stream, and init
 * attaches the chest animation. For free chest types, open goes through getItem, which rolls each
 * BoxGet entry and a money amount, then calls setBoxState so drawBody paints the opened frame.
 * Chests never move, so the movement callbacks are empty.
 */
package framework.beans;

import framework.Global;
import framework.Sys;
import framework.animation.Playerr;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.notifier.BoxNotify;
import framework.notifier.InfoNotify;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 宝箱实体
 */
public class Box extends Role {
	public static final byte CLOSE = 0;  //0：关闭
	public static final byte OPEN = 1;  //1：打开
	public static final byte FREE_ITEM = 0; //0：免费打开物品
	public static final byte PAY_ITEM = 1;  //1：收费打开物品
	public static final byte FREE_MONSTER = 2; //2：免费出现怪物
	public static final String[] names = new String[]{"宝箱","宝箱","宝箱"};// 0： 免费物品 1：收费物品 2：免费怪物
	public static final String boxStr = "/rpg/sprite/" + Sys.boxSpr;
	public BoxGet[] boxGet; //保存宝箱所产生的物品
	public byte type;//类型
	public int money; //金钱
	public int money2;
	public int tileX;
	public int tileY;
	public boolean isOpen; //开关
	public int aniNo;
	public String mapName; //属于哪个地图
	// 是否可重复打开
	public boolean repeatable;
	
	public Box(int id) {
		super(-2,null, null, null);
		// type still holds its default 0 when this runs, so name is always names[0]; the id
		// argument is not stored here, and init sets it instead.
		name = names[type];
	}

	public void init(int id){
		this.id = id;
		// init must run before drawBody, because drawBody paints through ag.
		ag = new Playerr(boxStr);
		ag.playAction(0, -1);
		setRect();
	}
	
	/**
	 * The stream order is: map name, type byte, tile X and Y ints, repeatable flag, a byte count
	 * of BoxGet records, and then the two money bounds.
	 */
	public void read(DataInputStream din)throws IOException{
		mapName = din.readUTF();
		type = din.readByte();
		tileX = din.readInt();
		tileY = din.readInt();
		repeatable = din.readBoolean();
		int sum = din.readByte();
		boxGet = new BoxGet[sum];
		for(int i = 0; i < sum ;i++){
			BoxGet bg = new BoxGet();
			bg.read(din);
			boxGet[i] = bg;
		}
		money = din.readInt();
		money2 = din.readInt();
	}
	
	/**
	 * 设置开关
	 * @param bl 是否打开
	 */
	public void setBoxState(boolean bl){
		isOpen = bl;
		if(isOpen){
			aniNo = 1;
		}else{
			aniNo = 0;
		}		
	}
	
	/**
	 * 打开宝箱
	 */
	public void open(){
		if(isOpen){
			Global.notify.addElement(new InfoNotify("D箱子是开着的",1500,true));
			Global.resetKeyState();
			return;
		}
		// A PAY_ITEM chest is only logged and stays closed; every other type is opened through
		// getItem.
		if(type == PAY_ITEM){
			if(Sys.ENABLE_LOG){
				System.out.println("收费");
			}
		}else{
			getItem();
		}
		Global.resetKeyState();
	}
	
	/**
	 * 通知获得物品
	 */
	public void getItem(){
		if(type != FREE_MONSTER){
			Vector names = new Vector();//名字
			Vector sums = new Vector();//数量
			for(int i = 0; i < boxGet.length;i++){
				String temp = boxGet[i].getItem();
				if(temp != null){
					names.addElement(temp);
					sums.addElement(new Integer(boxGet[i].sum));
				}
			}
			// 获得金钱
			int moneySum = Tool.getRandomIn(money, money2);
			if(moneySum != 0){
				names.addElement("金钱");
				Global.money += moneySum;
				sums.addElement(new Integer(moneySum));
			}
			Global.notify.addElement(new BoxNotify(names,sums,10000,true));
		}else{
			// Monster chests still roll each entry, but the returned names are discarded and no
			// notice is queued.
			for(int i = 0; i < boxGet.length;i++){
				boxGet[i].getItem();
			}
		}
		setBoxState(true);
	}
	
	class BoxGet{
		public int type;
		public int id;
		public int prob;
		public int sum;
		public int sum2;
		
		public BoxGet(){
			
		}
		
		public BoxGet(int type,int id,int prob){
			this.type = type;
			this.id = id;
			this.prob = prob;			
		}
		
		public void read(DataInputStream din)throws IOException{
			id  = din.readInt();
			type= din.readByte();
			prob= din.readByte();
			sum = din.readByte();
			sum2= din.readByte();
		}
		
		/**
		 * Rolls Tool.getProb(prob, 100); on success it adds a count from Tool.getRandomIn(sum,
		 * sum2) to Global.itemList[id] and returns that item's name, otherwise null.
		 */
		public String getItem(){
			String info = null;
			if(Tool.getProb(prob,100)){
				int sum = Tool.getRandomIn(this.sum,this.sum2);
				Global.itemList[id].add(sum);
				info = Global.itemList[id].name;
			}
			return info;
		}
	}


	public void drawBody(Graphics g, int xDraw, int yDraw) {
	    if(Sys.DEBUG_ON){
	    	g.setColor(0xff00ff00);
	        // The debug outline is a square 2 pixels larger on each side than the tile, e.g. 20 by
	        // 20 when tileWH is 16, in screen coordinates.
	        g.fillRect(tileX * PMap.tileWH - xDraw - 2, tileY * PMap.tileWH - yDraw - 2, PMap.tileWH + 4, PMap.tileWH + 4); 
	    }
	    if (isVisible()) {
	      // aniNo, set by setBoxState, picks the closed (0) or open (1) action.
	      ag.playAction(aniNo, -1);
	      ag.paint(g, x - xDraw, getBottomY() - yDraw);
	    }
	}

	public void playAniState(PMap pMap) {
	}

	public boolean extraMove(PMap pMap) {
		return true;
	}

	public void backFaceDown(PMap pMap, int tileDY) {
	}

	public void backFaceUp(PMap pMap, int tileDY) {
	}

	public void backFaceLeft(PMap pMap, int tileDX) {
	}

	public void backFaceRight(PMap pMap, int tileDX) {
	}

	public void moveDown(PMap pMap, int tileDY) {
	}

	public void moveUp(PMap pMap, int tileDY) {
	}

	public void moveLeft(PMap pMap, int tileDX) {
	}

	public void moveRight(PMap pMap, int tileDX) {
	}
}
