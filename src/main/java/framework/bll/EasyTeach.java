/*
 * A tutorial screen. init takes three collision areas from frame 35 of the shared animation: area
 * 0 is a scrolling hint box, area 1 bounds the plane's movement and area 2 places the button
 * label. logic steps the plane with the direction keys and, on confirm, switches the game to the
 * plane-selection subsystem in PLAY state. paint draws the background, the frame, the clipped hint
 * text, the plane and the label. init must run before logic or paint.
 */
package framework.bll;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.storage.DataBase;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class EasyTeach implements SubSys{
	private String []infoStr;
	private static final String teachStr="导航键或数字键2/8/4/6：上/下/左/右移动";
	private int infoRoll;
	private int infoRollDelay;
	private CollisionArea e_t_Coll[];
	private SimpleGame game;
	private Image bgImage;//背景
	//飞机
	private Playerr planeAni;
	private int planeAnid;
	private int planeX;
	private int planeY;
	/**
	 * Left, right, top and bottom limits in screen coordinates, all taken from area 1.
	 */
	private int []spaceMax;//导航键移动边界
	private int moveX=8;//每次导航键按下所移动的像素
	private int moveY=8;
	public EasyTeach(SimpleGame game){
		this.game=game;
	}
	@Override
	public void clear() {
		e_t_Coll=null;
		if(planeAni!=null){
			planeAni.clear();
		}
		planeAni=null;
		bgImage=null;
		infoStr=null;
		spaceMax=null;
	}

	@Override
	public void init() {
		e_t_Coll=Global.loadPlayerr.getFrame(35).getCollisionAreas();
		bgImage=Tool.getImage("/rpg/map/S_00.png");
		resetInfo();
		planeAni=new Playerr("/rpg/sprite/X_00.bin");
		planeAnid=1;
		int cx,cy;
		cx=Global.getRealx(e_t_Coll[1].x);
		cy=Global.getRealy(e_t_Coll[1].y);
		int w,h;
		w=e_t_Coll[1].width>>1;
		h=e_t_Coll[1].height>>1;
		// The plane starts at the centre of area 1; an area at 40,60 sized 100x80 gives 90,100.
		planeX=cx+w;
		planeY=cy+h;
		spaceMax=new int[4];
		spaceMax[0]=cx;
		spaceMax[1]=e_t_Coll[1].width+cx;
		spaceMax[2]=cy;
		spaceMax[3]=e_t_Coll[1].height+cy;
	}
	private void resetInfo(){
		infoStr=null;
		// The hint is wrapped into lines that fit the width of area 0.
		infoStr=Tool.cutString(Global.font, teachStr, e_t_Coll[0].width);
		infoRoll=0;
		infoRollDelay=20;
	}

	@Override
	public void load(DataInputStream s) throws IOException {
		
	}

	@Override
	public void logic() {
		// Action 1 is the default; left shows action 0 and right shows action 2. The else-if chain
		// allows one direction per frame.
		planeAnid=1;
		if(Global.Up()){
			// The bound is checked before the step, so the plane can pass an edge by up to 7
			// pixels.
			if(planeY>spaceMax[2])planeY-=moveY;
			planeAnid=1;
		}
		else if(Global.Down()){
			if(planeY<spaceMax[3])planeY+=moveY;
			planeAnid=1;
		}
		else if(Global.Left()){
			if(planeX>spaceMax[0])planeX-=moveX;
			planeAnid=0;
		}
		else if(Global.Right()){
			if(planeX<spaceMax[1])planeX+=moveX;
			planeAnid=2;
		}
		else if(Global.Confirm()){
			game.setCurrSys(game.selectPlane, -1, true, true,true);
			game.selectPlane.setState(SelectPlane.PLAY);
			Global.resetKeyState();
		}
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(bgImage,Global.sceneWidth>>1,Global.sceneHeight>>1,Graphics.HCENTER|Graphics.VCENTER);
		Global.loadPlayerr.getFrame(35).paintFrame(g, Global.sceneWidth>>1, Global.sceneHeight>>1);
		//滚动文本
		SimpleGame.setClipArea(g, e_t_Coll[0].x, e_t_Coll[0].y, e_t_Coll[0].width, e_t_Coll[0].height);
		g.setFont(Sys.font);
		g.setColor(0xffffff);
		// The scroll advances in paint, not logic. It waits 21 paints (delay 20 down to -1), then
		// moves one pixel per paint. Once it passes the text height, it restarts from just below
		// the box.
		if(infoRollDelay>=0){
			infoRollDelay--;
		}
		else{
			infoRoll++;
			if(infoRoll>infoStr.length*Global.fontHeight){
				infoRoll=-e_t_Coll[0].height;
			}
		}
		int cx=Global.getRealx(e_t_Coll[0].x);
		int cy=Global.getRealy(e_t_Coll[0].y);
		for(int i=0;i<infoStr.length;i++){
			g.drawString(infoStr[i], cx, Global.fontHeight*i+cy-infoRoll, Graphics.LEFT|Graphics.TOP);
		}
		// The clip is restored to the whole scene so the plane and button are not cut off.
		g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
		//飞机
		planeAni.playAction(planeAnid, -1);
		planeAni.paint(g, planeX, planeY);
		//下一步按钮
		cx=Global.getRealx(e_t_Coll[2].x);
		cy=Global.getRealy(e_t_Coll[2].y);
		// The subtraction binds before the shift, so this is half the spare width. Width 100 with
		// 16-pixel glyphs gives (100-48)>>1=26.
		int w=e_t_Coll[2].width-"下一步".length()*game.fontLib.getW()>>1;
		int h=(e_t_Coll[2].height-game.fontLib.getH())>>1;
		game.fontLib.drawString(g, "下一步", cx+w, cy+h, 0);
	}
	@Override
	public void save(DataBase db) {
		
	}
	@Override
	public void pointerPressed(int x, int y) {
		
	}
	@Override
	public void pointerReleased(int x, int y) {
		
	}
	@Override
	public void pointerDragged(int x, int y) {
		
	}

}
