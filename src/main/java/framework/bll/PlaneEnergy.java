/*
 * A pickup that, once placed by setPosition, drifts toward random on-screen points each logic
 * tick, or homes on the player's plane while Plane.isAttract is set, until it touches the plane,
 * leaves the screen or has lived 200 ticks. Each target is turned into a lookup index (angle) and
 * a quadrant (area); move then grows distance from the point where that target was chosen and
 * projects it with Global.cos1 and sin1 scaled by 1000. On contact it either adds energy or levels
 * the plane up. setPosition, logic and paint all need the animation, so clear belongs at the end
 * of the pickup's use.
 */
package framework.bll;

import framework.Global;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.util.Rectangle;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class PlaneEnergy {
	
	//显示的x，y
	private int x;
	private int y;
	private int index;
	//移动速度
	private int speed = 2;
	//目标的x,y
	private int targetX;
	private int targetY;
	//本地的x,y
	private int localX;
	private int localY;
	//运动的角度,距离,范围
	private int angle;
	private int distance;
	// 目标所在的区域 0~3
	private int area; 
	//开关
	private boolean live;
	//存在的时间,最大时间
	private int time;
	private final int showTime = 200;
	private final String path = "E_0";
	private CollisionArea playColl;
	//增加的能量
	private int value;
	//是否升级，若是则为true，不是增加能量
	private boolean levelup;
	//动画
	private Playerr buffAni;
	
	
	public PlaneEnergy(int index,int value){
		this.index = index;
		// The sprite number is index + 2, so index 0 loads E_02.bin.
		buffAni = new Playerr("/rpg/sprite/" + path + (index + 2) + ".bin");
		this.value = value;
	}
	
	public PlaneEnergy(String fileName){
		buffAni = new Playerr("/rpg/sprite/" + fileName);
		// A pickup made this way has value 0 and levels the plane up instead of adding energy.
		levelup = true;
	}
	
	/**
	 * Each live tick retargets if attracting, checks pickup, moves, and then counts age; setTime
	 * lets a caller change how much life remains.
	 */
	public void logic(){
		if(live){
			if(time < showTime){
				if(Plane.isAttract){
					// Retargeting every tick resets distance to 0 at the current spot, so under
					// attraction each tick is a fresh 8-pixel step toward the plane.
					setTargetPoint(Global.plane.getPosition()[0], Global.plane.getPosition()[1]);
				}
				addEnergy();
				move();
				time ++;
			}else{
				live = false;
			}
		}
	}
	
	public void paint(Graphics g){
		if(live){
			buffAni.playAction(0,-1);
			buffAni.paint(g, x, y);
		}
	}
	
	public void clear(){
		if(buffAni != null){ 
			buffAni.clear();
			buffAni = null;
		}
	}
	
	public boolean isVisible(){
		return live;
	}
	
	/**
	 * Makes the pickup live and picks its first random target; until this is called, logic and
	 * paint do nothing.
	 */
	public void setPosition(int x,int y){
		this.x = x;
		this.y = y;
		live = true;
		setTargetPoint();
	}
	
	public int[] getPosition(){
		int[] position = {x,y};
		return position;
	}

	public int getIndex(){
		return index;
	}
	
	public int getValue() {
		return value;
	}
	
	public int getTime(){
		return time;
	}
	
	public void setTime(int time){
		this.time = time;
	}
	
	private void move(){
		//如果被吸引，则速度加快
		if(Plane.isAttract){
			distance += speed * 4;
		}else{
			distance += speed;
		}
		switch (area) {
		// The table gives unsigned offsets and area picks their signs; for example, if a table
		// entry were 500, distance 10 would give 10 * 500 / 1000 = 5 pixels.
		case 0:y = localY + distance * Global.cos1[angle] / 1000;x = localX - distance * Global.sin1[angle] / 1000;break;
		case 1:y = localY + distance * Global.cos1[angle] / 1000;x = localX + distance * Global.sin1[angle] / 1000;break;
		case 2:y = localY - distance * Global.cos1[angle] / 1000;x = localX + distance * Global.sin1[angle] / 1000;break;
		case 3:y = localY - distance * Global.cos1[angle] / 1000;x = localX - distance * Global.sin1[angle] / 1000;break;
		}
		//如果超出屏幕,则消失
		if(x <= 0 || x >= Global.scrWidth || y <= 0 || y >= Global.scrHeight){
			live = false;
		}
		//如果到达该点,则另找目标
		if(containTarget()){
			setTargetPoint();
		}
	}
	
	private boolean containTarget(){
		// Counts as reached within 9 pixels on each axis: with x = 100, targetX must be 91 to 109.
		return targetX > x - 10 && targetX < x + 10 && targetY > y - 10 && targetY < y + 10;
	}
	
	//设置新的目标点
	private void setTargetPoint(){
		Rectangle rect = buffAni.getCurrFrame().getRectangle();
		//本地坐标
		localX = x;
		localY = y;
		//取得新的目标坐标
		targetX = Tool.getRandomIn(0 + rect.width / 2, Global.scrWidth - rect.width / 2);
		targetY = Tool.getRandomIn(0 + rect.height / 2, Global.scrHeight - rect.height / 2);
		//计算出与目标点的角度方式
		angle = 1000 * Math.abs(localX - targetX == 0 ? 1 : localX - targetX) / Math.abs(localY - targetY == 0 ? 1 : localY - targetY);
		for (int i = 0; i < Global.tan.length; i++) {
			if(angle <= Global.tan[i]){
				angle = i;
				break;
			}
		}
		//如果超过一定的范围则直接向x轴方向移动
		if(angle > Global.tan[Global.tan.length - 1]) angle = 90;
		// 判定目标所在的区域
		area = atArea(targetX, targetY);
		//距离重新计算
		distance = 0;
	}
	
	//设置指定的目标点
	private void setTargetPoint(int targetx,int targety){
		//本地坐标
		localX = x;
		localY = y;
		//取得新的目标坐标
		targetX = targetx;
		targetY = targety;
		//计算出与目标点的角度方式
		angle = 1000 * Math.abs(localX - targetX == 0 ? 1 : localX - targetX) / Math.abs(localY - targetY == 0 ? 1 : localY - targetY);
		for (int i = 0; i < Global.tan.length; i++) {
			if(angle <= Global.tan[i]){
				angle = i;
				break;
			}
		}
		//如果超过一定的范围则直接向x轴方向移动
		if(angle > Global.tan[Global.tan.length - 1]) angle = 90;
		// 判定目标所在的区域
		area = atArea(targetX, targetY);
		//距离重新计算
		distance = 0;
	}
	
	//找该点在哪个区域
	private final int atArea(int tx ,int ty){
		// Quadrants relative to the current position: 0 target left-below, 1 right-below, 2
		// right-above, 3 left-above. Equal x falls in 0 or 3.
		int area = 0;
		// 判定方位。
		if (x >= tx && y <= ty) { 
			area = 0;
		}
		// 方位为1
		else if (x < tx && y <= ty) {
			area = 1;
		// 方位为2
		} else if (x < tx && y >= ty) {
			area = 2;
		// 方位为3
		} else if (x >= tx && y > ty) {
			area = 3;
		} 
		return area;
	}
	
	private void addEnergy(){
		if(judgeCollision(Global.plane.getPosition(), Global.plane.getHurtCollisionArea())){
			if(!levelup){
				// Half the value, at least 1: value 7 adds 3 and value 1 adds 1.
				Global.plane.addSpCount(value / 2 > 0 ? value / 2 : 1);
			}else{
				System.out.println("_________战机升级");
				Global.plane.levelup();
			}
			
			live = false;
		}
	}
	
	
	private boolean judgeCollision(int[] locate,CollisionArea ca){
		// Uses collision area 0 of the current frame offset by the pickup's position; a frame
		// without one can never be collected.
		playColl = buffAni.getCurrFrame().getCollisionArea(0);
		return playColl == null ? false : Tool.intersects(x + playColl.x,y + playColl.y,playColl.width,playColl.height,
					locate[0] + ca.x,locate[1] + ca.y,ca.width,ca.height);
	}
}
