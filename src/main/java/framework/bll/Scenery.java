/*
 * A map cell that plays a sprite at the scene's horizontal centre and slides down one pixel per
 * tick. reset places it half a scene above the top in state COME, and PlayMap makes it visible
 * when its time arrives. With isMovement set, it stops in STOP after one scene height of travel,
 * and only an outside setState(LEAVE) moves it on for another scene height before DISAPPER hides
 * it. Without isMovement it stays in COME and moves straight through two scene heights before
 * hiding.
 */
package framework.bll;

import framework.Global;
import framework.animation.Playerr;

import javax.microedition.lcdui.Graphics;

public class Scenery extends MapCell{
	
	public static final int COME = 0;
	public static final int OPEN = 1;
	public static final int STOP = 2;
	public static final int LEAVE = 3;
	public static final int DISAPPER = 4;
	
	private final int moveSpeed = 1;
	/**
	 * Movement steps by exactly 1, so the equality checks against this total always hit.
	 */
	private final int moveLenghtMax = (Global.sceneHeight << 1);
	private int curMoveLen;
	private final int SCEN_X = Global.sceneWidth >> 1;
	private final int START_Y = -(Global.sceneHeight >> 1);
	private final int STOP_Y = Global.sceneHeight >> 1;
	private boolean isMovement;
	private boolean isBreak;
	private boolean isMove;
	private Playerr sceneryAni;
	private int sceneryAnid;
	public int comeAnid;
	private int stopAnid;
	private int leaveAnid;
	public int state;
	
	
	public Scenery(String pathName){
		sceneryAni = new Playerr("/rpg/sprite/" + pathName);
		setVisible(false);
	}

	public void clear(){
		setVisible(false);
		if(sceneryAni != null) sceneryAni.clear();
		sceneryAni = null;
	}
	
	/**
	 * Each int flag counts as true when it is nonzero, and the cell restarts hidden from the start
	 * position in COME.
	 */
	public void reset(int time, int layer, int isMovement, int comeframeId, int stopframeId, int leaveframeId, int isBreak, int isMove){
		this.time = time;
		this.layer = layer;
		this.isMovement = (isMovement == 0) ? false : true;  
		comeAnid = comeframeId;
		stopAnid = stopframeId;
		leaveAnid = leaveframeId;
		this.isBreak = (isBreak == 0) ? false : true;
		this.isMove = (isMove == 0) ? false : true;
		
		mcx = SCEN_X;
		mcy = START_Y;
		mcvx = 0;
		mcvy = 1;
		curMoveLen = 0;
		setState(COME);
	}
	
	public void setState(int s){
		state = s;
		changeState(state);
	}
	
	/**
	 * OPEN and STOP share the stop animation; DISAPPER only hides the cell and keeps the last
	 * animation id.
	 */
	private void changeState(int s) {
		switch(s){
		case COME:
			sceneryAnid = comeAnid;
			break;
		case OPEN:
			sceneryAnid = stopAnid;
			break;
		case STOP:
			sceneryAnid = stopAnid;
			break;
		case LEAVE:
			sceneryAnid = leaveAnid;
			break;
		case DISAPPER:
			setVisible(false);
			break;
		}
	}

	@Override
	public void logic(){
		if(isVisible()){
			if(isMovement == true){
				switch(state){
				case COME:
					//入场的播放
					sceneryAni.playAction(sceneryAnid,-1);
					//如果到达停留位置,则停止
					curMoveLen += mcvy;
					mcy += mcvy;
					// With a scene height of 320, mcy goes from -160 to 160 in 320 ticks, leaving
					// curMoveLen at 320, so LEAVE ends 320 ticks later at 640.
					if(mcy == STOP_Y){
						setState(STOP);
					}
					break;
					//打开
				case OPEN:
					// OPEN plays with 1 instead of -1 and returns to STOP once isEnd reports that
					// the action has finished.
					sceneryAni.playAction(sceneryAnid,1);
					if(sceneryAni.isEnd()){
						setState(STOP);
					}
					break;
					//停留
				case STOP:
					sceneryAni.playAction(sceneryAnid,-1);
					break;
					//离开
				case LEAVE:
					sceneryAni.playAction(sceneryAnid,-1);
					//如果移动距离达到最大值,则消失
					curMoveLen += mcvy;
					mcy += mcvy;
					if(curMoveLen == moveLenghtMax){
						setState(DISAPPER);
					}
					break;
				default:
					break;
				}
			}
			else{
				sceneryAni.playAction(sceneryAnid,-1);
				//移动但无移动停止
				switch(state){
				case COME:
					curMoveLen += mcvy;
					mcy += mcvy;
					if(curMoveLen == moveLenghtMax){
						setState(DISAPPER);
					}
					break;
				default:
					break;
				}//end of switch
			}
		}
	}
	
	@Override
	public void paint(Graphics g){
		if(isVisible()){
			sceneryAni.paint(g, mcx, mcy);
		}
	}
	
	public int getShowTime(){
		return time;
	}
	
	public int getLayer(){
		return layer;
	}
	
	public boolean getIsMovement(){
		return isMovement;
	}
	
	public boolean getIsSleep(){
		return isBreak;
	}
	
	public boolean getIsStop(){
		return isMove;
	}
}
