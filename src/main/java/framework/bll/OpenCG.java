/*
 * Plays the level-start sequence in three phases chosen by goIndex. Phase 0 plays the intro
 * animation once. Phase 1 plays the main animation and places the plane using a collision area.
 * Phase 2 moves the plane up with growing speed until it leaves the top, then returns MapControl
 * to NORMAL. changeGO loads the animations and positions for the current goIndex and must run on
 * entry and after each phase change, which the key methods do themselves.
 */
package framework.bll;

import framework.Global;
import framework.animation.CollisionArea;
import framework.animation.Playerr;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class OpenCG
{
	MapControl mapControl;
	private int planex;
	private int planey;
	Image mapImg;
	private Playerr cgAni;
	private Playerr _cgAni;
	private Playerr planeAni;
	private int cgAnid;
	private final int _cgAnid=3;
	private int planeAnid=1;
	private int yag;
	private int goIndex;
	private CollisionArea[] cgColl;
	public OpenCG(MapControl mapControl)
	{
		this.mapControl=mapControl;
		// The map image is taken once here and used as the wrapping background in every phase.
		mapImg=this.mapControl.playMap.getMapImg();
	}
	public void logic()//循环
	{
		// mapRoll grows on every frame and is reset to 0 when the plane leaves in phase 2.
		mapControl.playMap.mapRoll++;
		switch(goIndex)
		{
		case 0:
			keyCg_4_0();
			break;
		case 1:
			keyCg_4_1();
			break;
		case 2:
			keyCg_4_2();
			break;
		}
	}
	
	public void paint(Graphics g)
	{
		switch(goIndex)
		{
		case 0:
			drawCg_4_0(g);
			break;
		case 1:
			drawCg_4_1(g);
			break;
		case 2:
			drawCg_4_2(g);
			break;
		}
	}
	
	public void clear()
	{
		if(_cgAni!=null)
		{
			_cgAni.clear();
			_cgAni=null;
		}
		if(cgAni!=null)
		{
			cgAni.clear();
			cgAni=null;
		}
		if(planeAni!=null)
		{
			planeAni.clear();
			planeAni=null;
		}
	}
	private void keyCg_4_2()
	{
		_cgAni.playAction(_cgAnid,-1);
		// yag acts as speed, so planey drops by 1, then 2, then 3; after n frames it has moved
		// n(n+1)/2 pixels, for example 55 after 10. The phase ends once planey is at or above
		// minus the collision area's height.
		yag++;
		planey-=yag;
		if(planey<=-(cgColl[0].height))
		{
			mapControl.playMap.mapRoll=0;
			// These are starting values for the first map at difficulty 0. Teaching mode grants a
			// larger set, and outside teaching the values are set only while Global.is_init is
			// false.
			if(Global.Difficult==0&&WorldMap.mapIndex==0&&WorldMap.mapLevel==0&&Global.TEACH)
			{
				Plane.bomb=10;
				Global.plane.addSpCount(1000);
				Plane.transformCount=5;
				Plane.transformTime=5;
			}
			else if(Global.Difficult==0&&WorldMap.mapIndex==0&&WorldMap.mapLevel==0&&!Global.TEACH)
			{
				if (!Global.is_init) {
				Plane.bomb=2;
				Plane.transformCount=2;
				Plane.transformTime=2;
				Plane.spLvlupCount = 1000;	
				}
				System.out.println("safjasjifasjfasf   OPenCG"+Plane.spLvlupCount);	
			}
			mapControl.setState(MapControl.NORMAL);
		}
		System.out.println("safjasjifasjfasf   OPenCG"+Plane.spLvlupCount);
	}
	private void keyCg_4_1()
	{
		_cgAni.playAction(_cgAnid,-1);
		cgAni.playAction(cgAnid,1);
		if(cgAni.isEnd())
		{
			goIndex=2;
			changeGO();
		}
	}
	private void keyCg_4_0()
	{
		_cgAni.playAction(_cgAnid,1);
		if(_cgAni.isEnd())
		{
			goIndex=1;
			changeGO();
		}
	}
	public void changeGO()
	{
		switch(goIndex)
		{
		case 0:
			cgAni=new Playerr("/rpg/sprite/A_00.bin");
			cgAnid=0;
			_cgAni=new Playerr("/rpg/sprite/A_00.bin");
			_cgAni.playAction(_cgAnid,1);
			break;
		case 1:
		{
			// Frame 10's first collision area places the plane at its converted top-left plus half
			// its size; for example, a real x of 40 with width 60 gives planex 70.
			cgColl=cgAni.getFrame(10).getCollisionAreas();
			cgAnid=1;
			// The plane sprite file follows Global.planeId; for example, id 2 loads X_02.bin.
			planeAni=new Playerr("/rpg/sprite/X_0"+(Global.planeId)+".bin");
			int px=Global.getRealx(cgColl[0].x);
			int py=Global.getRealy(cgColl[0].y);
			int sx=cgColl[0].width>>1;
			int sy=cgColl[0].height>>1;
			yag=0;
			planex=px+sx;
			planey=py+sy;
		}
			break;
		case 2:
			cgColl=cgAni.getFrame(10).getCollisionAreas();
			cgAnid=2;
			break;
		}
	}
	private void drawCg_4_2(Graphics g)
	{
		_drawCgNormal(g);
		int px=Global.sceneWidth>>1;
		int py=Global.sceneHeight>>1;
		cgAni.getFrame(8).paintFrame(g,px,py);
		drawPlane(g);
	}
	private void drawCg_4_1(Graphics g)//GO
	{
		_drawCgNormal(g);
		drawPlane(g);
		drawCgNormal(g);	
	}
	private void drawCg_4_0(Graphics g)
	{
		_drawCgNormal(g);
		int px=Global.sceneWidth>>1;
		int py=Global.sceneHeight>>1;
		cgAni.getFrame(0).paintFrame(g,px,py);
	}
	private void _drawCgNormal(Graphics g)
	{
		// Two copies of the map image, one scrHeight above the other, keep the screen covered as
		// mapRoll grows.
		g.drawImage(mapImg, 0, mapControl.playMap.mapRoll,0);
		g.drawImage(mapImg, 0, mapControl.playMap.mapRoll-Global.scrHeight,0);	
		int px=Global.sceneWidth>>1;
		int py=Global.sceneHeight>>1;
		_cgAni.paint(g, px, py);		
	}
	private void drawPlane(Graphics g)
	{
		planeAni.playAction(planeAnid,-1);
		planeAni.paint(g, planex, planey);	
	}
	private void drawCgNormal(Graphics g)
	{
		int px=Global.sceneWidth>>1;
		int py=Global.sceneHeight>>1;
		cgAni.paint(g, px, py);
	}
}
