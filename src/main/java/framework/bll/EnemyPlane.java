/*
 * Models one enemy, whether a scrolling ground fort, an ordinary or elite craft, or a boss, for a
 * vertical shooter. Each constructor fixes the type, level and sometimes the sprite name, then
 * calls init, which loads the sprite, reads stats from the static tables by
 * Global.currentDifficult and lv, places the enemy and builds its energy drop. Each logic call
 * dispatches on state. In NORMAL it checks the screen edges, applies contact damage to
 * Global.plane, picks the animation, runs the BulletManager and moves. addHP switches to DEAD and
 * picks an explosion sequence; once that ends, deadOver adds the score and pushes the drops into
 * Global.energyVect.
 */
package framework.bll;

import framework.Global;
import framework.SimpleGame;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.map.bullet.BulletManager;
import framework.util.Rectangle;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class EnemyPlane extends MapCell{
	public static final int NORMAL=0;
	public static final int HURT=1;
	public static final  int DEAD=2;
	public boolean onFire;
	public boolean aindPlay;
	/**
	 * Sprite names a type 4 enemy picks from at random when no name was given.
	 */
	private static String[] generalPlaneBig={
		"P_01","P_05","P_06","P_07",
	};
	/**
	 * Sprite names whose death uses explosion action 2 only (deadType 1) in addHP.
	 */
	private static String[] secondAnid={
		"P_01","P_02","P_03","P_04","P_08","O_06",
	};
	/**
	 * Sprite names whose death plays explosion action 3 and then action 4 (deadType 2).
	 */
	private static String[] thirdAnid={
		"P_05","P_06","P_07",
	};
	private int state;
	/**
	 * Pixels travelled along the straight line from (localX, localY); setTargetPoint, trackPlane
	 * and outScreen reset it to 0.
	 */
	private int distance;
	private Playerr planeAni;
	private Playerr buffAni;
	private Playerr buffAni2;
	private int buffAnid;
	private int buffAnid2;
	/**
	 * Cleared by judgeOUT once types 0-3 and 6-8 have been fully on screen, so they are hidden
	 * after they leave it; the other types stay visible.
	 */
	private boolean outLive=true;
	/**
	 * Quadrant of the target as returned by atArea, which picks the signs of the x and y offsets
	 * in the line motion; outScreen sets -1, which matches no case and stops that motion.
	 */
	private int area;
	private int localX,localY;
	private int targetX,targetY;
	private int planeAnid;
	private int anidCount=-1;
	/**
	 * For types 4, 7 and 10, an index into Global.tan, cos1 and sin1; for type 8, a full-circle
	 * angle in degrees that trackPlane derives.
	 */
	private int angle;
	private int hp=30;
	private int speed=4;
	int deadType;
	private int lv;
	public int power;
	// 获得极品装备的几率
	private int medalProbability;
	private int fraction;
	// 击毁后可获得的能量值
	private int powerAward;
	private boolean isHurt;
	public boolean special;
	public int specialType;
	//怪物类型
	public int typePlane;
	private static int[][][] generalPlane;
	private static int[][][] elitePlane;
	private static int[][][] bossPlane;
	public int shootType;
	/**
	 * Collision boxes of the current frame, relative to (mcx, mcy); judgeCollision reads them.
	 */
	private CollisionArea[] playColl;
	/**
	 * Bounds used for spawning, edge checks and targets: a fixed boss frame for types above 8,
	 * otherwise the current frame.
	 */
	Rectangle rect;
	public int shootTime;
	BulletManager bulletManager;
	BrokenFort brokenFort;
	//动画文件名
	public String fortName="";
	
	/**
	 * Boss sprite names, indexed by WorldMap.mapLevel or by specialType in init.
	 */
	private static String[] bossAniStr={"O_00","O_01","O_02","O_03","O_05"};
	/**
	 * Name prefix per typePlane; init appends a random index below typeLeng[typePlane], so type 2
	 * with index 3 loads "/rpg/sprite/P_03.bin".
	 */
	public static String[] planeAniStr={"G_0","H_0","P_0","P_0","P_0","J_0","J_0","J_0","O_0","O_0","O_0"};
	public static int Difficult=0;
	public static int[] typeLeng={6,2,9,9,9,5,5,5,5,5,5};
	/**
	 * Gates the boss's sideways patrol in move; canMove writes it.
	 */
	private boolean bossShoot=true;
	private boolean isShow;
	/**
	 * Entry direction chosen in init: 0 from above, 1 from the left edge, 2 from the right edge.
	 */
	private int showType;
	/**
	 * True once a boss has reached its entry target and patrols; judgeOUT clears it when a shown
	 * boss leaves the screen.
	 */
	private boolean bossFreeMove;
	/**
	 * Patrol direction, +1 right or -1 left, multiplied by speed.
	 */
	private int bossMove;
	/**
	 * For type 10, the number of move calls left before it flies off screen; only setTime makes it
	 * positive.
	 */
	private int bossShowTime;
	// 击毁后掉落的能量
	PlaneEnergy planeEnergy;
	
	static{
		//按难度分组，每行对应一个等级：血量,速度,射击间隔,(未用),攻击,获得极品装备概率,加分,可获得的能量值
		generalPlane=new int[][][]{
		new int[][]{
			{18,	2,	100,0,	1,	3,	200,	10},
			{36,	2,	80,	0,	1,	3,	300,	10},
			{54,	2,	60,	0,	1,	3,	400,	10},
			
		},
		
		new int[][]{
			{36,	3,	80,	0,	1,	3,	300,	10},
			{54,	3,	60,	0,	1,	3,	400,	10},
			{72,	3,	60,	0,	2,	3,	500,	10},
		},
		new int[][]{
			{54,	3,	60,	0,	1,	3,	400,	10},
			{72,	3,	50,	0,	2,	3,	500,	10},
			{90,	3,	50,	0,	2,	3,	600,	10},
		}
		};
		elitePlane=new int[][][]{
		new int[][]{
			{36,	4,	70,	0,	1,	10,	500,	15},
			{54,	4,	70,	0,	1,	10,	600,	15},
			{72,	4,	60,	0,	2,	10,	700,	15},
		},
		
		new int[][]{
			{54,	4,	60,0,	1,	10,	600,	15},
			{72,	4,	60,0,	2,	10,	700,	15},
			{84,	4,	50,0,	2,	10,	800,	15},
		},
		
		new int[][]{
			{72,	4,	50,0,	2,	10,	700,	15},
			{90,	4,	50,0,	2,	10,	800,	15},
			{108,	4,	50,0,	3,	10,	900,	15},
		}
		};
		//BOSS：血量,速度,射击间隔,射击类型,攻击,(未用),获得极品装备概率,加分,可获得的能量值
		bossPlane=new int[][][]{
		new int[][]{
			{3000,	4,	20,	0,	1,	2,	100,	3000,	100},
			{4000,	4,	20,	0,	1,	2,	100,	4000,	100},
			{5000,	4,	20,	0,	1,	2,	100,	5000,	100},
			{6000,	4,	20,	0,	1,	2,	100,	6000,	100},
			{7000,	4,	20,	0,	1,	2,	100,	7000,	100},
			{8000,	4,	20,	0,	1,	2,	100,	8000,	100},
		},
		new int[][]{
			{4000,	4,	20,	0,	1,	2,	100,	4000,	100},
			{5000,	4,	20,	0,	1,	2,	100,	5000,	100},
			{6000,	4,	20,	0,	1,	2,	100,	6000,	100},
			{7000,	4,	20,	0,	1,	2,	100,	7000,	100},
			{8000,	4,	20,	0,	1,	2,	100,	8000,	100},
			{9000,	4,	20,	0,	1,	2,	100,	9000,	100},
		},
		new int[][]{
			{5000,	4,	20,	0,	1,	2,	100,	5000,	100},
			{6000,	4,	20,	0,	1,	2,	100,	6000,	100},
			{7000,	4,	20,	0,	1,	2,	100,	7000,	100},
			{8000,	4,	20,	0,	1,	2,	100,	8000,	100},
			{9000,	4,	20,	0,	1,	2,	100,	9000,	100},
			{10000,	4,	20,	0,	1,	2,	100,	10000,	100},
		},
		};
		
	}
	/**
	 * Ordinary enemy with a random sprite for its type; init chooses its position where the type
	 * needs one.
	 */
	public EnemyPlane(int type,int _lv){
		typePlane=type;
		lv=_lv;
		bulletManager=new BulletManager(this);
		init();
	}
	
	/**
	 * special and specialType are set before init, because init reads them to pick a boss sprite
	 * from bossAniStr.
	 */
	public EnemyPlane(int type,int _lv,int ty){
		typePlane=type;
		lv=_lv;
		specialType=ty;
		special=true;
		bulletManager=new BulletManager(this);
		init();
	}
	
	public EnemyPlane(int type, int _x, int _y,int _lv, String st) {
		typePlane=type;
		lv=_lv;
		bulletManager=new BulletManager(this);
		fortName=st;
		init();
		// Runs after init, so it replaces any spawn point init chose; for types 4 and 7 the target
		// is then computed again from the new point.
		setPosition(_x, _y);
		if(typePlane==4||typePlane==7)setTargetPoint();
	}

	/**
	 * The given planeAnid is the action a type 8 enemy starts with in init; angle is later
	 * recomputed by trackPlane.
	 */
	public EnemyPlane(int type, int _x, int _y,int _lv, String st, int _angle,int _planeAnid) {
		typePlane=type;
		lv=_lv;
		angle=_angle;
		planeAnid=_planeAnid;
		bulletManager=new BulletManager(this);
		fortName=st;
		init();
		setPosition(_x, _y);
	}
	
	//炮台类型
	private int fortType; 
	/**
	 * Ground fort constructor: fortType is set before init and later selects how setPlaneAnid
	 * turns the fort toward the player.
	 */
	public EnemyPlane(int type, int _x, int _y,String bin,int smallType,int _lv) {
		typePlane=type;
		lv=_lv;
		bulletManager=new BulletManager(this);
		fortName=bin;
		fortType=smallType;
		init();
		setPosition(_x, _y);
	}
	
	public EnemyPlane(int type,int _lv,String st) {
		typePlane=type;
		lv=_lv;
		bulletManager=new BulletManager(this);
		fortName=st;
		init();
	}

	public void init() {
		// Types 0 and 4 skip the random naming: type 0 loads the given name just below, and type 4
		// chooses from generalPlaneBig in the switch.
		if(typePlane!=4&&typePlane!=0){
			if(fortName.equals("")){
				int index=Tool.getRandomIn(0,typeLeng[typePlane]-1);
				if(typePlane>8){
					// Boss sprite: O_04 on the first map at difficulty 0, otherwise specialType
					// for special bosses, else the map level.
					if(WorldMap.mapLevel==0&&WorldMap.mapIndex==0&&Global.Difficult==0){
						fortName="O_04";
					}else if(special){
						fortName=bossAniStr[specialType];						
					}else{
						fortName=bossAniStr[WorldMap.mapLevel];
					}
				}else{
					
					fortName=planeAniStr[typePlane]+index;
				}
			}
			planeAni=new Playerr("/rpg/sprite/"+fortName+".bin");
			// Loading the sprite and calling setAnid comes before the switch because the spawn
			// code reads rect.
			setAnid(0,-1);
		}else if(typePlane==0){
			planeAni=new Playerr("/rpg/sprite/"+fortName+".bin");
			setAnid(0,-1);
		}

		//按类型初始化
		switch (typePlane) {
		case 0:
			initParameter();
			//根据地图滚动的速度设置动画跟着地图移动时的速度
			setSpeed(PlayMap.getMapRollSpeed());
			planeEnergy=new PlaneEnergy(0, powerAward);
			brokenFort=new BrokenFort();
			break;
		case 1:
			// Spawns with the sprite fully inside the screen horizontally, and above the top by a
			// third of the screen height plus up to half the sprite height.
			setPosition(Tool.getRandomIn(rect.width/2,Global.scrWidth-rect.width/2),-Tool.getRandomIn(0, rect.height/2)-Global.scrHeight/3);
			setSpeed(3);
			initParameter();
			planeEnergy=new PlaneEnergy(0, powerAward);
			setTargetPoint();
			//位置方向
			showType=Tool.getRandom(4)%3;
			if(showType==0){
				// Coming from above, the target x equals the spawn x, so the descent is straight
				// down.
				targetX=mcx;
			}else if(showType==1){
				// Side entries start level with the target, a third to two thirds of a screen
				// width outside the left or right edge.
				mcy=targetY;			
				mcx=-Global.scrWidth/3-Tool.getRandomIn(0, Global.scrWidth/3);;			
			}else if(showType==2){
				mcy=targetY;
				mcx=Global.scrWidth+Global.scrWidth/3+Tool.getRandomIn(0, Global.scrWidth/3);;
			}
			distance=0;
			break;
		case 2:
			setSpeed(3);
			initParameter();
			planeEnergy=new PlaneEnergy(1, powerAward);
			break;
		case 3:
		case 5:
			// Same spawn and entry scheme as type 1, with a random shootType; case 3 keeps moving
			// in move and never stops at the target.
			setPosition(Tool.getRandomIn(rect.width/2,Global.scrWidth-rect.width/2),-Tool.getRandomIn(0, rect.height/2)-Global.scrHeight/3);
			shootType=Tool.getRandomIn(1,3);
			setSpeed(5);
			initParameter();
			planeEnergy=new PlaneEnergy(2, powerAward);
			setTargetPoint();
			//位置方向
			showType=Tool.getRandom(4)%3;
			if(showType==0){
				targetX=mcx;
			}else if(showType==1){
				mcy=targetY;			
				mcx=-Global.scrWidth/3-Tool.getRandomIn(0, Global.scrWidth/3);			
			}else if(showType==2){
				mcy=targetY;
				mcx=Global.scrWidth+Global.scrWidth/3+Tool.getRandomIn(0, Global.scrWidth/3);
			}
			break;
		case 4:
			if(fortName.equals("")){
				int index=Tool.getRandomIn(0,generalPlaneBig.length-1);
				fortName=generalPlaneBig[index];
			}
			planeAni=new Playerr("/rpg/sprite/"+fortName+".bin");
			setAnid(0,-1);
			initParameter();
			planeEnergy=new PlaneEnergy(2, powerAward);
			break;
		case 6:
			shootType=Tool.getRandomIn(1,3);
			setSpeed(5);
			initParameter();
			planeEnergy=new PlaneEnergy(2, powerAward);
			break;
		case 7:
			shootType=Tool.getRandomIn(1,3);
			setSpeed(6);
			initParameter();
			planeEnergy=new PlaneEnergy(2, powerAward);
			break;
		// Type 8 does not call initParameter, so hp, power, fraction and powerAward keep their
		// field defaults (hp 30, the others 0).
		case 8:
			planeEnergy=new PlaneEnergy(2, powerAward);
			setSpeed(2);
			setAnid(planeAnid,-1);
			break;
		case 9:
		case 10:
			// Bosses spawn higher, half a screen above the top, and start with bossFreeMove false
			// until they reach the target.
			setPosition(Tool.getRandomIn(rect.width/2,Global.scrWidth-rect.width/2),-Tool.getRandomIn(0, rect.height/2)-Global.scrHeight/2);
			setSpeed(3);
			initParameter();
			planeEnergy=new PlaneEnergy(3, powerAward);
			setAnid(0,-1);
			setTargetPoint();
			//位置方向
			showType=Tool.getRandom(4)%3;
			if(showType==0){
				targetX=mcx;
			}else if(showType==1){
				mcy=targetY;			
				mcx=-Global.scrWidth/3-Tool.getRandomIn(0, Global.scrWidth/3);			
			}else if(showType==2){
				mcy=targetY;
				mcx=Global.scrWidth+Global.scrWidth/3+Tool.getRandomIn(0, Global.scrWidth/3);
			}
			bossFreeMove=false;
			// Only type 10 starts the cycle of show time and off-screen time.
			if(typePlane==10)setTime();
			break;
		}
		// Caches the starting collision boxes, and loads the hit-flash animation that paint
		// overlays while isHurt is set.
		getCurrentCollisionArea();
		buffAni2=new Playerr("/rpg/sprite/baozha.bin");
		buffAnid2=0;
	}
	
	@Override
	public void logic() {
		switch (state) {
		case NORMAL:
			caseNormal();
			break;
		case HURT:
			caseHurt();
			break;
		case DEAD:
			caseDead();
			break;

		}

	}

	private void caseNormal() {
		// The hit flash set by addHP is cleared once its one-shot animation has ended.
		if(isHurt&&buffAni2.isEnd()){
			isHurt=false;
		}
		judgeOUT();
		hurtLogic();
		setPlaneAnid();
		bulletManager.logic();
		move();;

	}

	private void caseHurt() {
	}

	private void caseDead() {

		// Each deadType plays one or two explosion actions from buffAni; when the last one ends,
		// deadOver runs.
		switch (deadType) {
		case 0:
			buffAnid=5;
			if(buffAni.isEnd()){
				deadOver();
			}
			
			break;
		case 1:
			buffAnid=2;
			if(buffAni.isEnd()){
				deadOver();
			}
			break;
		case 2:
			// Two-step sequence: action 3, then action 4 after it ends, then deadOver.
			if(buffAni.isEnd()&&buffAnid==3){
				buffAnid=4;
			}else if(buffAni.isEnd()&&buffAnid==4){
				deadOver();
			}
			
			break;
		case 3:
			if(buffAni.isEnd()&&buffAnid==0){
				buffAnid=1;
			}else if(buffAni.isEnd()&&buffAnid==1){
				deadOver();
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Counts the kill, adds fraction to the player's score, hides this enemy and drops its energy
	 * at the spot where it died.
	 */
	private void deadOver(){
		PlayMap.shootDownCount++;
		Global.plane.addSum(fraction);
		setVisible(false);
		planeEnergy.setPosition(mcx, mcy);
		Global.energyVect.addElement(planeEnergy);
		// On the easy tutorial, the first energy drop on the field opens dialog state DIALOGUE3 and
		// sets the map control to DIALOGUE.
		if(Global.Difficult==0&&Global.TEACH&&!Dialogue.showEnergy){
			if(Global.energyVect.size()==1){
				SimpleGame.instance.mapControl.dialog.setState(Dialogue.DIALOGUE3);
				SimpleGame.instance.mapControl.setState(MapControl.DIALOGUE);
			}
		}
		// A second drop, the upgrade bomb, is added at the same spot when setUpgradeBomb(true) was
		// called.
		if(haveUpgradeBomb){
			planeEnergy1.setPosition(mcx, mcy);
			Global.energyVect.addElement(planeEnergy1);
		}
		if(typePlane>=9)EnemyManager.checkOut=true;
	}
	
	public int bossRateHP() {
		// Integer percentage of the boss's maximum hp: hp 2400 of 3000 gives 80, and on the
		// tutorial map 1200 of 1500 also gives 80.
		return hp * 100 / getBossMaxHP();
	}
	
	/**
	 * Moves the boss sprite through actions by hp bands (below 80 and below 50 percent) for each
	 * map level; setAnid also swaps rect for the matching fixed frame.
	 */
	private void bossShape() {
		switch (WorldMap.mapLevel) {
		case 0:
			if(WorldMap.mapIndex==0&&Global.Difficult==0&&Global.TEACH){
				if(bossRateHP()<80){
				if(planeAni.currActionId==0||planeAni.currActionId==1)setAnid(1,1);
				// Tutorial boss below 80 percent: actions 1, 2 and 3 in turn, each moving on when
				// the one-shot before it ends.
				if(planeAni.currActionId==1&&planeAni.isEnd()||planeAni.currActionId==2)setAnid(2,1);
				if(planeAni.currActionId==2&&planeAni.isEnd())	setAnid(3,-1);
				}
			}else{
				if(bossRateHP()<80){
					if(planeAni.currActionId==0)setAnid(3,1);
				}
				
				if(planeAni.currActionId==3&&planeAni.isEnd()){
					setAnid(6,-1);
				}
			}
			break;
		case 1:
			if(bossRateHP()<80){
				if(planeAni.currActionId==0)setAnid(2,1);
			}
			
			if(planeAni.currActionId==2&&planeAni.isEnd()){
				setAnid(3,1);	
			}
			
			if(planeAni.currActionId==3&&planeAni.isEnd()){
				setAnid(4,-1);	
			}
			
			if(bossRateHP()<50){
				if(planeAni.currActionId==4)setAnid(5,1);
			}
			
			if(planeAni.currActionId==5&&planeAni.isEnd()){
				setAnid(6,-1);	
			}
			break;
		case 2:
			// Level 2 boss: action 3 once, then action 4 on loop with the patrol frozen by
			// canMove(false).
			if(bossRateHP()<80&&planeAni.currActionId==0){
				setAnid(3,1);
			}else if(planeAni.currActionId==3&&planeAni.isEnd()){
				setAnid(4,-1);	
				canMove(false);
			}
			
			break;
		case 3:
			if(bossRateHP()<80){
				if(planeAni.currActionId==2){
					setAnid(4,-1);
					canMove(false);
				}
			}else{
				setAnid(2,-1);
			}
			break;
		case 4:
			if(bossRateHP()<80){
				if(planeAni.currActionId==0||planeAni.currActionId==1){
					System.out.println("000000000000");
					setAnid(3,-1);
				}else if(bossRateHP()<50){
					if(planeAni.currActionId==3){
						System.out.println("1111111111111");
						setAnid(4,1);
					}
				}
				if(bossRateHP()<50){
					if(planeAni.currActionId==4&&planeAni.isEnd()){
						System.out.println("22222222");
						setAnid(5,-1);
						canMove(true);
					}
				}
			}else{
				
				// Above 80 percent, when aindPlay is set, the boss plays action 1 once from action
				// 0 and then clears the flag.
				if(!aindPlay){
					setAnid(0,-1);
				}else{
					if(planeAni.currActionId==0)setAnid(1,1);
					if(planeAni.currActionId==1)if(planeAni.isEnd())aindPlay=false;
				}
			}
			
			
			break;
		}
	}
	
	public void canMove(boolean can) {
		// The flag is read by move for types 9 and 10; false keeps the boss fixed horizontally.
		bossShoot=can;
	}
	
	/**
	 * Restarts the animation on action id with the given loop count and refreshes rect;
	 * setPlaneAnid calls it each NORMAL logic call for types 0, 8, 9 and 10.
	 */
	public void setAnid(int id,int count) {
		planeAnid=id;
		planeAni.reset();
		planeAni.setAction(id);
		planeAni.setLoopCount(count);
		if(typePlane>8){
			rect=getBossRect();	
		}else{
			rect=planeAni.getCurrFrame().getRectangle();
		}
		// Only type 10 ever gets bossShowTime above zero. While it patrols, this pulls its
		// position back inside the screen, centres and freezes any sprite wider than three
		// quarters of the screen, and sets the target to the position so containTarget holds.
		if(bossShowTime>0&&bossFreeMove){
			if(mcx-rect.width/2<0)mcx=Global.scrWidth/2;
			if(mcx+rect.width/2>Global.scrWidth)mcx=Global.scrWidth-rect.width/2;
			if(mcy-rect.height/2<0)mcy=rect.height/2;
			if(mcy+rect.height/2>Global.scrHeight)mcy=rect.height/2;
			if(rect.width>Global.scrWidth*3/4){
				mcx=Global.scrWidth/2;
				canMove(false);
			}
			setTarget(mcx,mcy);
			getCurrentCollisionArea();			
			onFire=true;
			
		}
	}
	
	/**
	 * Picks a fixed frame rectangle per map level and hp band (80 percent and up, 50-79, 0-49), so
	 * the boss bounds do not change with every frame of its action.
	 */
	private Rectangle getBossRect(){
		Rectangle rect=null;
		switch (WorldMap.mapLevel) {
		case 0:
			if(Global.TEACH){
				if(bossRateHP()>=80){
					rect=planeAni.getFrame(18).getRectangle();
				}else if(bossRateHP()>=50){
					rect=planeAni.getFrame(0).getRectangle();
				}else if(bossRateHP()>=0){
					rect=planeAni.getFrame(0).getRectangle();
				}
			}else{
				if(bossRateHP()>=80){
					rect=planeAni.getFrame(0).getRectangle();
				}else if(bossRateHP()>=50){
					rect=planeAni.getFrame(17).getRectangle();
				}else if(bossRateHP()>=0){
					rect=planeAni.getFrame(17).getRectangle();
				}
			}
			break;
		case 1:
			if(bossRateHP()>=80){
				rect=planeAni.getFrame(1).getRectangle();
			}else if(bossRateHP()>=50){
				rect=planeAni.getFrame(14).getRectangle();
			}else if(bossRateHP()>=0){
				rect=planeAni.getFrame(14).getRectangle();
			}
			break;
		case 2:
			if(bossRateHP()>=80){
				rect=planeAni.getFrame(2).getRectangle();
			}else if(bossRateHP()>=50){
				rect=planeAni.getFrame(18).getRectangle();
			}else if(bossRateHP()>=0){
				rect=planeAni.getFrame(27).getRectangle();
			}
			break;
		case 3:
			if(bossRateHP()>=80){
				rect=planeAni.getFrame(1).getRectangle();
			}else if(bossRateHP()>=50){
				rect=planeAni.getFrame(12).getRectangle();
			}else if(bossRateHP()>=0){
				rect=planeAni.getFrame(10).getRectangle();
			}
			break;
		case 4:
			if(bossRateHP()>=80){
				rect=planeAni.getFrame(0).getRectangle();
			}else if(bossRateHP()>=50){
				rect=planeAni.getFrame(33).getRectangle();
			}else if(bossRateHP()>=0){
				rect=planeAni.getFrame(59).getRectangle();
			}
			break;
		}
		return rect;
	}

	@Override
	public void paint(Graphics g) {
		// In NORMAL the sprite is drawn before its animation steps; in DEAD only the explosion is
		// drawn at the same point.
		if(!isVisible())return;
		switch (state) {
		case NORMAL:
			planeAni.paint(g,mcx, mcy);
			planeAni.playAction();
			if(isHurt){
				buffAni2.playAction(buffAnid2, 1);
				buffAni2.paint(g, mcx, mcy);
			}
			break;
		case HURT:

			break;
		case DEAD:

			buffAni.playAction(buffAnid, 1);
			buffAni.paint(g, mcx, mcy);
			break;
		}
	}
	
	private void move(){
		switch (typePlane) {
		case 0:
		case 6:
			mcy+=speed;
			break;
		case 1:
		case 5:
			
			// Types 1 and 5 stop once within 10 pixels of their target.
			if(!containTarget()){
				if(showType==0){
					mcy+=speed;
				}else if(showType==1){			
					mcx+=speed;;	
					
				}else if(showType==2){
					mcx-=speed;
				}
			}
			
			
			break;
		case 2:
	
			mcy+=speed;
				
			break;
		case 3:
			if(showType==0){
				mcy+=speed;
			}else if(showType==1){			
				mcx+=speed;;	
				
			}else if(showType==2){
				mcx-=speed;
			}
				
			break;
		case 4:
		case 7:
			// Moves along a straight line from (localX, localY): the offsets are distance times a
			// per-mille table entry over 1000, so distance 40 and an entry of 500 give 20 pixels;
			// area chooses the signs.
			distance+=speed;
			switch (area) {
			case 0:
				mcy=localY+((distance*Global.cos1[angle])/1000);
				mcx=localX-((distance*Global.sin1[angle])/1000);
				break;
			case 1:
				mcy=localY+((distance*Global.cos1[angle])/1000);
				mcx=localX+((distance*Global.sin1[angle])/1000);
				break;
			case 2:
				mcy=localY-((distance*Global.cos1[angle])/1000);
				mcx=localX+((distance*Global.sin1[angle])/1000);
				break;
			case 3:
				mcy=localY-((distance*Global.cos1[angle])/1000);
				mcx=localX-((distance*Global.sin1[angle])/1000);
				break;
			}
			// Type 4 picks a new target on arrival and wanders; type 7 keeps flying toward the
			// off-screen point that setTargetPoint gave it.
			if(containTarget()&&typePlane!=7){
				setTargetPoint();
			}
			break;
		case 8:
			distance+=speed;
				// Uses the degree angle in 5-degree steps and subtracts the sine from y, since
				// screen y grows downward. trackPlane then re-aims at the player and resets
				// distance, so each call advances about speed pixels.
				mcy=localY-((distance*Global.sin[(angle%360)/5])/1000);
				mcx=localX+((distance*Global.cos[(angle%360)/5])/1000);
			trackPlane();
			break;
		case 9:
			// On arrival the boss slows to speed 2 and switches to the left-right patrol, which
			// setBossMove reverses near the edges.
			if(containTarget()){
				setSpeed(2);
				bossFreeMove=true;
			}
			if(!bossFreeMove){
				if(showType==0){
					mcy+=speed;
					if(mcy>=targetY){
						mcy=targetY;
						mcx=targetX;
						bossFreeMove=true;
					};
				}else if(showType==1){			
					mcx+=speed;	
					if(mcx>=targetX){
						mcy=targetY;
						mcx=targetX;
						bossFreeMove=true;
					};
				}else if(showType==2){
					mcx-=speed;
					if(mcx<=targetX){
						mcy=targetY;
						mcx=targetX;
						bossFreeMove=true;
					};
				}
			}else{
				if(bossShoot)mcx+=speed*bossMove;
			}
			setBossMove();			
			break;
		case 10:
			// Type 10 runs its timers first; while bossShowTime is positive it behaves like type
			// 9, and afterwards it follows the line set by outScreen or setTargetPoint.
			outScreen();
			if(containTarget()){
				setSpeed(2);
				bossFreeMove=true;
			}
			if(bossShowTime>0){
				if(!bossFreeMove){
					if(showType==0){
						mcy+=speed;
						if(mcy>=targetY){
							mcy=targetY;
							mcx=targetX;
							bossFreeMove=true;
						};
					}else if(showType==1){			
						mcx+=speed;	
						if(mcx>=targetX){
							mcy=targetY;
							mcx=targetX;
							bossFreeMove=true;
						};
					}else if(showType==2){
						mcx-=speed;
						if(mcx<=targetX){
							mcy=targetY;
							mcx=targetX;
							bossFreeMove=true;
						};
					}
				}else{
					if(bossShoot)mcx+=speed*bossMove;
				}
				setBossMove();			
				break;
			}
			// Back at its entry target with both timers used up, the boss starts a new show
			// period.
			if(containTarget()&&bossShowTime<=0&&bossOutTime<=0&&bossFreeMove){
				setTime();
			}
			distance+=speed;
			switch (area) {
			case 0:
				mcy=localY+((distance*Global.cos1[angle])/1000);
				mcx=localX-((distance*Global.sin1[angle])/1000);
				break;
			case 1:
				mcy=localY+((distance*Global.cos1[angle])/1000);
				mcx=localX+((distance*Global.sin1[angle])/1000);
				break;
			case 2:
				mcy=localY-((distance*Global.cos1[angle])/1000);
				mcx=localX+((distance*Global.sin1[angle])/1000);
				break;
			case 3:
				mcy=localY-((distance*Global.cos1[angle])/1000);
				mcx=localX-((distance*Global.sin1[angle])/1000);
				break;
			}
			break;
		}
	}
	
	private void hurtLogic(){
		// Forts do not damage the player by contact; any other enemy takes 1 hp from the player on
		// each call where they overlap.
		if(typePlane==0)return;
		
		if (judgeCollision(Global.plane.getPosition(), Global.plane.getHurtCollisionArea())) {
			Global.plane.addHP(-1);
		}
	}
	
	// 检测到碰撞就立刻返回true
	private boolean judgeCollision(int[] locate,CollisionArea ca){
		// Both boxes are offset by their owners' centres; the first overlap returns true, and null
		// boxes count as no hit.
		if(playColl != null){
			for(int i=0;i<playColl.length;i++){
				if(Tool.intersects(mcx+playColl[i].x, mcy+playColl[i].y, playColl[i].width, playColl[i].height
						,locate[0]+ca.x,locate[1]+ca.y,ca.width,ca.height)){
					return true;
				}
			}
			return false;
		}else{
			return false;
		}
	}

	public void clear() {
		if(planeAni!=null)
		planeAni.clear();
		planeAni=null;
		if(buffAni!=null)
		buffAni.clear();
		buffAni=null;
	}
	
	private boolean containTarget(){
		// Strict 10-pixel window on each axis: for a target x of 100, mcx must be 91 to 109.
		if(targetX>mcx-10&&targetX<mcx+10&&targetY>mcy-10&&targetY<mcy+10)return true;
		return false;
	}
	
	/**
	 * Records the current point as the line origin and picks a target. The angle index is the
	 * first i where |dx|*1000/|dy| <= Global.tan[i], with a zero difference replaced by 1; dx 30
	 * and dy 60 give 500. A ratio above the last entry gives 90.
	 */
	private void setTargetPoint(){
		localX=mcx;
		localY=mcy;
		if(typePlane==7){
			// Type 7 aims at a point up to a quarter screen width past the side it did not start
			// from, so it crosses the screen and leaves.
			if(localX>0){
				targetX=-Tool.getRandomIn(0, Global.scrWidth/4);
			}else{
				targetX=Global.scrWidth+Tool.getRandomIn(0, Global.scrWidth/4);
			}
		}else{		
			// A 20-pixel margin keeps the sprite inside the screen; a sprite wider than three
			// quarters of the screen is centred and frozen.
			targetX=Tool.getRandomIn(rect.width/2+20,Global.scrWidth-rect.width/2-20);
			if(rect.width>Global.scrWidth*3/4){
				targetX=Global.scrWidth/2;
				canMove(false);
			}
		}
		if(typePlane>8){
			targetY=rect.height/2+20;
		}else if(typePlane==8){
			// Type 8 replaces the random target with the player's current position.
			targetX=Global.plane.getPosition()[0];
			targetY=Global.plane.getPosition()[1];
		}else{
			targetY=Tool.getRandomIn(rect.height/2+30,rect.height/2+50);
		}
		angle=(Math.abs(localX-targetX==0?1:localX-targetX)*1000/Math.abs(localY-targetY==0?1:localY-targetY));
		for(int i=0;i<Global.tan.length;i++){
			if(angle<=Global.tan[i]){
				angle=i;break;
			}
		}
		if(angle>Global.tan[Global.tan.length-1])angle=90;
		area=atArea(targetX,targetY);
		// The patrol starts heading toward the centre: a target right of the middle gives -1.
		if(targetX>Global.scrWidth/2){
			bossMove=-1;
		}else{
			bossMove=1;
		}
		distance=0;
	}
	
	private void trackPlane(){
		localX=mcx;
		localY=mcy;
		// Same ratio-to-index lookup as setTargetPoint, aimed at the player; the divisor is at
		// least 1.
		angle=(Math.abs(localX-Global.plane.mcx)*1000/(Math.abs(localY-Global.plane.mcy)==0?1:Math.abs(localY-Global.plane.mcy)));
		for(int i=0;i<Global.tan.length;i++){
			if(angle<=Global.tan[i]){
				angle=i;break;
			}
		}
		if(angle>Global.tan[Global.tan.length-1])angle=90;
		area=BulletManager.atArea1(localX,localY,Global.plane.mcx, Global.plane.mcy);
		// Picks the facing action for each quadrant and turns the 0-90 index into a full-circle
		// angle for move case 8.
		switch (area) {
		case 0:
			setAnid(3,-1);
			angle=270-angle;
			break;
		case 1:
			setAnid(2,-1);
			angle=angle+270;
			break;
		case 2:
			setAnid(0,-1);
			angle=90-angle;
			break;
		case 3:
			setAnid(1,-1);
			angle=angle+90;
			break;
		}
		distance=0;	
	}
	
	//设置该MapObject坐标
	@Override
	public void setPosition(int x,int y){
		// Also moves the line origin here, so line motion starts from the new point.
		mcx=x;
		mcy=y;
		localX=x;
		localY=y;
	}
	
	private void setTarget(int x,int y){
		targetX=x;
		targetY=y;
	}
	//飞出画面状态时间
	private int bossOutTime;
	private void setTime(){
		// Show phase of 500 to 600 move calls, and an off-screen wait of 15 to 20 calls.
		bossShowTime=Tool.getRandomIn(500,600);
		bossOutTime=Tool.getRandomIn(15,20);
	}
	
	private void outScreen(){
		int i;
		int x,y;
		if(bossShowTime>0){
			bossShowTime--;
			// When the show time runs out, the boss aims at a random point three quarters to one
			// screen width outside a side edge and flies there in a straight line.
			if(bossShowTime==0){
				distance=0;
				localY=mcy;
				localX=mcx;
				if(Tool.getRandom(2)==0){
					x=-Tool.getRandomIn(Global.scrWidth*3/4, Global.scrWidth);
				}else{					
					x=Tool.getRandomIn(Global.scrWidth*3/4, Global.scrWidth)+Global.scrWidth;
				}
				y=Tool.getRandomIn(0,Global.scrHeight*2/3);
				setTarget(x,y);
				//位置方向			
				angle=(Math.abs(localX-targetX==0?1:localX-targetX)*1000/Math.abs(localY-targetY==0?1:localY-targetY==0?1:localY-targetY));
				for(i=0;i<Global.tan.length;i++){
					if(angle<=Global.tan[i]){
						angle=i;break;
					}
				}
				if(angle>Global.tan[Global.tan.length-1])angle=90;
				area=atArea(targetX,targetY);
			}				
		}else{
			// At the exit point line motion stops (area -1) and bossOutTime counts down each call.
			if(containTarget()){
				area=-1;
				bossOutTime--;
				if(bossOutTime>0){
					// At 1 the boss reappears at another random point off screen and
					// setTargetPoint gives it a fresh entry target.
					if(bossOutTime==1){
						i=0;
						if(Tool.getRandom(2)==0){
							i=-Tool.getRandomIn(Global.scrWidth*3/4, Global.scrWidth);
						}else{					
							i=Tool.getRandomIn(Global.scrWidth*3/4, Global.scrWidth)+Global.scrWidth;
						}
						y=Tool.getRandomIn(0,Global.scrHeight*2/3);
						setPosition(i, y);
						setTargetPoint();
					}
				}
			}
		}
	}
	
	public Playerr getAni() {
		return planeAni;
	}

	public void setSpeed(int _speed) {
		speed = _speed;
	}

	private void judgeOUT() {
		// Fully on screen enables firing and marks the enemy as shown; hiding happens only after
		// that, when the enemy is outside again.
		if (mcx - rect.width/2 >= 0 && mcx + rect.width/2 <= Global.scrWidth && mcy-rect.height/2>=0 && mcy+rect.height/2<=Global.scrHeight) {
			isShow = true;
			onFire=true;
			switch (typePlane) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 6:
			case 7:
			case 8:
				outLive = false;
				break;
			}
			
		} else if (isShow) {
			setVisible(outLive);
			bossFreeMove=false;
		}
	}
	
	private void setPlaneAnid(){
		switch (typePlane) {
		case 0:
			// Forts of fortType 1-3 face the player with one of four actions, one per quadrant.
			if(fortType==1||fortType==2||fortType==3){
				if(Global.plane!=null)
				switch (atArea(Global.plane.mcx, Global.plane.mcy)) {
				case 0:
					setAnid(3,-1);
					break;
				case 1:
					setAnid(2,-1);
					break;
				case 2:
					setAnid(1,-1);
					break;
				case 3:
					setAnid(0,-1);
					break;
				}
			}else if(fortType==4){			
					// fortType 4 defaults to action 1 and turns only when the player is in
					// quadrant 0 or 1.
					setAnid(1,-1);
					if(Global.plane!=null)
					switch (atArea(Global.plane.mcx, Global.plane.mcy)) {
					case 0:
						setAnid(0,-1);
						break;
					case 1:
						setAnid(2,-1);
						break;
					}				
			}
			break;
		case 8:
			setAnid(planeAnid,-1);
			break;
		case 9:
		case 10:
			bossShape();
			break;
		}
	}
	
	public void setHP(int h){
		// Unlike addHP, this changes hp without a death check or hit flash.
		hp += h;
	}
	
	/**
	 * Quadrant of (px, py) relative to this enemy in screen coordinates, where y grows downward. A
	 * point that matches no branch, such as one straight above, gives 0.
	 */
	private final int atArea(int px,int py){
		int ar = 0;
		if(mcx>=px&&mcy<=py){//第一象限
			ar = 0;
		}else if(mcx<px&&mcy<=py){//第二象限
			ar = 1;
		}else if(mcx<px&&mcy>=py){//第三象限
			ar =  2;
		}else if(mcx>px&&mcy>py){//第四象限
			ar =  3;
		}
		return ar;
	}
	
	private void setBossMove(){
		// Reverses the patrol within 10 pixels of either edge of the screen.
		if(mcx-rect.width/2<=10){
			bossMove=1;
		}else if(mcx+rect.width/2>=Global.scrWidth-10){
			bossMove=-1;
		}
	}
	
	public int getState() {
		return state;
	}
	
	//获取怪物的坐标
	public int[] getPosition(){
		// Returns a new array on each call, so callers cannot change mcx or mcy through it.
		int[] enemyLocate={mcx,mcy};
		return enemyLocate;
	}
	
	public int getHP() {
		return hp;
	}
	
	public int getBossMaxHP() {
		// On the tutorial first map at difficulty 0, the maximum is half the table value, as the
		// boss's starting hp is, e.g. 3000 becomes 1500.
		return (Global.Difficult==0&&WorldMap.mapIndex==0&&WorldMap.mapLevel==0&&Global.TEACH)?bossPlane[Global.currentDifficult][lv][0]/2:bossPlane[Global.currentDifficult][lv][0];
	}
	
	public int getLV(){
		return lv;
	}
	
	public int getType(){
		return typePlane;
	}

	//获取当前帧的碰撞区域
	public CollisionArea[] getCurrentCollisionArea() {
		// Also stores the boxes in playColl for judgeCollision.
		playColl = planeAni.getCurrFrame().getCollisionAreas();
		return playColl;
	}
	


	//增减怪物的生命值
	public void addHP(int n_hp) {
		hp += n_hp;
		// Any change starts the hit flash, even one that raises hp.
		isHurt=true;
		// The state check makes the death setup run once; a fort also leaves a broken-fort image
		// facing as it did.
		if (hp <= 0 && state != DEAD) {
			if(typePlane==0){
				brokenFort.setPosition(planeAnid, mcx, mcy);
				Global.brokenFortVect.addElement(brokenFort);
			}
			state = DEAD;
			if (buffAni == null) {
				buffAni = new Playerr("/rpg/sprite/T_05.bin");
				switch (typePlane) {
				case 0:
				case 1:
					buffAnid = 5;
					deadType=0;
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
					
					// Explosion by sprite name: "P_02" gives action 2 (deadType 1), "P_05" gives 3
					// then 4, any other name gives 0 then 1.
					if(containName(secondAnid)){
						buffAnid = 2;
						deadType=1;
					}else if(containName(thirdAnid)){
						buffAnid = 3;
						deadType=2;
					}else{
						buffAnid = 0;
						deadType=3;
					}			
					break;
				case 9:
				case 10:
					buffAnid = 0;
					deadType=3;
					break;
				}
			}
		}
	}
	
	private boolean containName(String[] str_arr){
		for(int ii=0;ii<str_arr.length;ii++){
			if(str_arr[ii].equals(fortName))return true; 
		}
		return false;
	}

	private void initParameter() {
		// Types 0-4 read generalPlane, 5-8 elitePlane and 9-10 bossPlane; other types keep their
		// defaults.
		if(typePlane<5){
			initParameter(generalPlane);
		}else if(typePlane>=5&&typePlane<9){
			initParameter(elitePlane);
		}else if(typePlane>=9&&typePlane<11){
			initParameter(bossPlane);
		}
	}
	
	private void initParameter(int[][][] a_arr){
		if(typePlane<9){
			hp=a_arr[Global.currentDifficult][lv][0];
			// Scales hp by map level: double on 1 and 2, two and a half times on 3 (36 becomes 36
			// + 54 = 90), triple on 4.
			switch (WorldMap.mapLevel) {
			case 1:
				hp*=2;
				break;
			case 2:
				hp*=2;
				break;
			case 3:
				hp+=hp*3/2;
				break;
			case 4:
				hp*=3;
				break;
			}
			speed=a_arr[Global.currentDifficult][lv][1];
			shootTime=a_arr[Global.currentDifficult][lv][2];
			switch (WorldMap.mapLevel) {
			case 2:
			case 3:
			case 4:
				// Levels 2-4 lengthen the shot interval by half: 80 becomes 120.
				shootTime=shootTime*3/2;
				break;
			}
			power=a_arr[Global.currentDifficult][lv][4];	
			medalProbability=a_arr[Global.currentDifficult][lv][5];
			fraction=a_arr[Global.currentDifficult][lv][6];
			powerAward=a_arr[Global.currentDifficult][lv][7];
		}else{
			// Boss rows have one more column: column 3 is shootType, column 5 is not read, and
			// columns 6-8 are shifted by one.
			hp=a_arr[Global.currentDifficult][lv][0];
			if(Global.Difficult==0&&WorldMap.mapIndex==0&&WorldMap.mapLevel==0&&Global.TEACH){
				hp/=2;
			}
			speed=a_arr[Global.currentDifficult][lv][1];
			shootTime=a_arr[Global.currentDifficult][lv][2];
			shootType=a_arr[Global.currentDifficult][lv][3];
			power=a_arr[Global.currentDifficult][lv][4];	
			medalProbability=a_arr[Global.currentDifficult][lv][6];
			fraction=a_arr[Global.currentDifficult][lv][7];
			powerAward=a_arr[Global.currentDifficult][lv][8];
		}
	}
	
	public void setSpecial(int type){
		// Sets the same fields as the three-argument constructor, but after init has already run.
		special=true;
		specialType=type;
	}
	//击毁后是否掉落升级炸弹
	private boolean haveUpgradeBomb;
	PlaneEnergy planeEnergy1;
	
	public void setUpgradeBomb(boolean have){
		// deadOver adds this second drop, built from "zhandan.bin", at the death point when the
		// flag is true.
		haveUpgradeBomb=have;
        planeEnergy1 = new PlaneEnergy("zhandan.bin");
	}
}
