/*
 * Holds the current map, its party of heroes and screen-wide weather, and drives them each frame
 * through logic() and paint(), which branch on state (NORMAL or DEAD). initHero builds the heroes.
 * setMainHeroId links them into a follow chain, and addHeroes inserts them into the map's role
 * list. save and load store the main hero id and each hero's visibility, then hand off to the map.
 * setEffect releases the previous weather's arrays before building new ones, which renderRain,
 * renderSnow or renderFog then animate. Static billing helpers start a purchase, apply rewards
 * through gameSuccess on its result, and persist them to shared preferences with savejifei.
 */
package framework.map;

import android.content.SharedPreferences;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.nordanex.ShanZhaiActivity;

import framework.BaseGame;
import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.Sys;
import framework.bll.GameMenu;
import framework.bll.MapControl;
import framework.bll.Plane;
import framework.entity.Entity;
import framework.map.event.Event;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.map.sprite.RoleList;
import framework.notifier.InfoNotify;
import framework.script.ScFuncLib;
import framework.script.ScInterPreter;
import framework.script.Script;
import framework.storage.DataBase;
import framework.storage.SaveManager;
import framework.util.Painter;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 地图持有(状态、路径、出口等)
 */
public class MapManager implements SubSys {
	
	/**
	 * Static so the static billing callbacks can reach the save manager; each constructor call
	 * overwrites it.
	 */
	public static SimpleGame game;
	
	/**正常*/
	public static final int NORMAL = 0;
	/**死亡*/
	public static final int DEAD = 1;
	/**下雨*/
	public static final int RAIN = 1;
	/**下雪*/
	public static final int SNOW = 2;
	/**雾*/
	public static final int FOG = 3;
	
	/**
	 * Holds NORMAL or DEAD; weather lives in the separate weatherType field, so RAIN sharing the
	 * value 1 with DEAD causes no overlap.
	 */
	public int state;
	/**地图*/
	public PMap map;
	public Entity entity;
	/**主角id*/
	private int mainHeroId;
	private static final String heroScript = "hero";
	/**英雄*/
	public Role[] heroes;
	/**英雄数量*/
	public int heroSum  = 1;
	public int blurIndex;
	public int blur = -1;
	public int[] amount = {100, 103, 106, 109, 112, 114, 116};

	/**
	 * Entity and PMap both receive this manager, but no heroes are built here, so getMainHero
	 * returns null until initHero runs through resetSettings.
	 */
	public MapManager(SimpleGame game) {
		MapManager.game = game;
		
		this.entity = new Entity(this);
		this.map = new PMap(this);
		state = NORMAL;
	}
	
	/**
	 * 初始化英雄
	 * @return void
	 */
	private void initHero() {
		// Rebuilds the array from scratch and drops any earlier Role objects; heroSum defaults to
		// 1.
		heroes = new Role[heroSum];
	    for (int i=0; i<heroSum; i++)
	    {
	      heroes[i] = new Role(i, null, entity, map);
	      heroes[i].setMoveStyle(0);
	      heroes[i].setVisible(false);
	    }
	    // walkHero first points at slot 0 whatever mainHeroId is; setMainHeroId repoints it later.
	    Global.walkHero = heroes[0];
	}
	
	/**
	 * 获得主角
	 * @param void
	 * @return Role
	 */
	public Role getMainHero() {
		// Null before the heroes array exists; otherwise mainHeroId must be a valid index.
		return heroes==null ? null : heroes[mainHeroId];
	}
	
	/**
	 * 设置主角
	 * @param id
	 * @return void
	 */
	public void setMainHeroId(int id) {
		if (Sys.ENABLE_LOG) {
			System.out.println("==================setMainHero "+id);
		}
		this.mainHeroId = id;
		// Builds a chain: the chosen hero leads, and each other hero, in index order, follows the
		// one linked just before it. With three heroes and id 1, hero 0 follows hero 1 and hero 2
		// follows hero 0.
		Role last = heroes[id];
		last.setVisible(true);
		last.setMoveStyle(0);
		last.setTarget(null);
		for(int i=0; i<heroes.length; i++) { 
			if(id != i) {
				if (Sys.ENABLE_LOG) {
					System.out.println(heroes[i].id+" follow "+last.id);
				}
				// 其余英雄跟随前一个英雄移动
				heroes[i].setMoveStyle(Role.FOLLOW);
				heroes[i].setTarget(last);
				last = heroes[i];
			}
		}
		// Camera focus and walk control both move to the new leader.
		Global.focusNpc = mainHeroId;
		Global.walkHero = heroes[mainHeroId];
	}
	
	/**
	 * 替换指定id的英雄
	 * @param role
	 * @param id
	 * @return void
	 */
	public void setHero(Role role, int id) {
		// Only the slot is replaced; other heroes keep whatever target they had, since the follow
		// chain is not relinked here.
		heroes[id] = role;
		if (id == mainHeroId) {
			Global.focusNpc = id;
			Global.walkHero = role;
		}
	}
	
	/**
	 * 逻辑控制
	 * @return void
	 */
	public void logic() {
		// A state with no case does nothing this frame.
		switch (state) {
		case (NORMAL) : caseNormal(); break;
		case (DEAD)   : caseDead();   break;
		}
	}
	
	private void caseDead() {
		// Camera recenters on the role only while no manual focus offset is pending.
		if (Global.focusMoveX==0 && Global.focusMoveY==0)
	    {
	        map.setFocusByRole();
	    }
	    roleMove();
	    // Pressing fire returns to NORMAL and posts a notice; the death overlay drawn in paint
	    // goes away with the state change.
	    if (Global.Fire()) {
	    	state = NORMAL;
	    	Global.notify.addElement(new InfoNotify("需要回主界面！", true));
	    }
	}
	
	/**
	 * 正常逻辑
	 * @return void
	 */
	private void caseNormal() {
	    if (Global.focusMoveX==0 && Global.focusMoveY==0)
	    {
	        map.setFocusByRole();
	    }
	    roleMove();
	    // Events, jump checks and hero input run only while no script is active; otherwise only
	    // movement happens this frame.
	    if (Global.noneActiveScript) {
	    	for(int i=0; i<this.map.evtList.size(); i++) {
	    		Event evt = (Event)this.map.evtList.elementAt(i);
	    		// Events are tested only while the main hero stands still, and the loop stops at
	    		// the first event that fires, so at most one triggers per frame.
	    		if(this.getMainHero().isStand()) {
	    			boolean happen = evt.checkEvent(this);
	    			if(happen)
	    				break;
	    		}
	    	}
	    	
	    	Role hero = Global.walkHero;
	    	// Jump points are checked once the walking hero's tile-change flag is set.
	    	if(hero.notifyChangedTile){
	    		map.checkJump(hero.x,hero.y);
	    	}
	    	// Input-driven logic waits until the hero is unlocked, has no pending step and no
	    	// path, so a new command never interrupts a move in progress.
	    	if(!hero.isLocked()) {
		    	if( hero.moveX==0  && hero.moveY==0  &&
		    	    !hero.inPath() )
		    	{
		    		hero.logic();
		    	}
	    	}
	    	
	    	if(Global.LeftCmd()) {
	    		System.out.println("左键菜单！");
	    		Global.resetKeyState();
	    	}
	    }
	    else
	    {
	    	return;
	    }
	}
	
	public void roleMove(){
	    // While NPC actions are paused only the main hero advances; otherwise every role in the
	    // linked list moves, including heroes once addHeroes has inserted them.
	    if (map.pauseNpcAction) {
			this.getMainHero().move(map);
		} else {
			Role r = map.roleList.start;
			while (r != null) { // 角色移动
				r.move(map);
				r = r.next;
			}
		}
	}
	
	/**
	 * 绘制地图信息
	 * @param g
	 * @return void
	 */
	public void paint(Graphics g) {
		switch (state) {
		case (NORMAL) : drawNormal(g); break;
		case (DEAD)   : 
			drawNormal(g);
			// A grayscale copy of the back buffer covers the normal frame; anchor 20 is TOP|LEFT.
			g.drawImage(Tool.grayImage(BaseGame.bufScreen), 0, 0, 20);
			g.setFont(Sys.fontLarge);
			Painter.drawString(g, "英雄请重新来过！", Global.scrWidth/2, Global.scrHeight/2, 
					Graphics.BASELINE | Graphics.HCENTER,
					0xff000000, 0xffff0000);
			g.setFont(Sys.font);
			Painter.drawString(g, "按5键退出", Global.scrWidth/2, Global.scrHeight-10, 
					Graphics.BASELINE | Graphics.HCENTER,
					0xff000000, 0xffff0000);
			break;
		}
		

	}
	
	private void drawNormal(Graphics g) {
		map.paint(g, 0, 0, true);
		Role r = map.roleList.start;
		while (r != null) {
			// Shows the name of only the first visible non-main role close to the main hero, in
			// role-list order.
			if (r.id != this.getMainHero().id && r.isVisible() && 
					this.getMainHero().closeTo(r)) {
				r.drawName(g);
				break;
			}
			r = r.next;
		}
		// Zero means no weather effect.
		if (weatherType>0) {
			renderEffect(g);
		}
		if(Sys.DEBUG_ON){
			for(int i=0;i<this.map.evtList.size();i++){
				Event evt = (Event)this.map.evtList.elementAt(i);
				evt.paint(g, map.viewX, map.viewY);
			}
		}
		/* 地点提示 */
		Painter.drawString(g, this.map.mapPlace, 0, 0, 
				Graphics.LEFT | Graphics.TOP, 
				0, 0xffffff);
	}
	
	// 下雨效果激活
	int[] dotx;
	int[] doty;
	int[] dotr;
	//
	int slope; // 斜率
	int sum; // 雨点数量
	int ranLen; // delta y
	int min;
	// 下雪效果激活
	int[] snowx;
	int[] snowy;
	int[] speed;
	int[] speedy;
	int cycle;
	int[] size;
	boolean[] left;
	//
	public int weatherType;
	public int wLevel;
	public int wWind;
	
	
	/**
	 * 设定气候与其他地理因素
	 * @param type
	 * @param level
	 * @param windScale
	 * @return void
	 */
	public void setEffect(int type, int level, int windScale) {
		// The old type has to be released before weatherType is overwritten, because releaseEffect
		// chooses what to clear by type.
		int effectState = weatherType; // 上一状态
		// 释放上一状态资源
		this.releaseEffect(effectState);
		this.weatherType = type;
		this.wLevel = level;
		this.wWind = windScale;
		// 初始化当前状态所需资源
		switch (weatherType) {
		// A type outside 0 to 3 allocates nothing, and renderEffect then draws nothing.
		case 0: break;
		case RAIN: this.initRain(); break;
		case SNOW: this.initSnow(); break;
		case FOG: this.initFog(); break;
		}
	}
	
	/**
	 * 释放气候效果所需资源
	 * @param effectState
	 * @return void
	 */
	private void releaseEffect(int effectState) {
		switch (effectState) {
		case 0: break;
		case RAIN: this.releaseRain(); break;
		case SNOW: this.releaseSnow(); break;
		case FOG: this.releaseFog(); break;
		}
	}
	
	/**
	 * 释放下雨相关资源
	 * @param void
	 * @return void
	 */
	private void releaseRain() {
		// 下雨效果
		dotx = null;
		doty = null;
		dotr = null;
	}
	
	/**
	 * 初始化下雨
	 * @param void
	 * @return void
	 */
	private void initRain() {
		// Sizes come from level and wind: level 3 with wind 2 gives 30 streaks, ranLen 20 and
		// slope 2.
		this.sum = this.wLevel*10;
		this.min = 10;
		this.ranLen = 30-Math.abs(this.wWind)*5;
		slope = this.wWind;
		// 下雨效果
		dotx = new int[sum];
		doty = new int[sum];
		dotr = new int[sum];
		for(int i=0 ; i < sum ; i++){
			// Staggered starting counters keep every splash from restarting in the same frame.
			dotr[i] = Tool.getRandom() % 3;
		}
	}
	
	private void releaseSnow() {
		snowx = null;
		snowy = null;
		speed = null;
		speedy = null;
		size = null;
	}
	
	private void initSnow() {
		// Level 2 yields 128 flakes.
		this.sum = this.wLevel*64;
		snowx = new int[sum];
		snowy = new int[sum];
		left = new boolean[sum];
		speed = new int[sum];
		speedy = new int[sum];
		size = new int[sum];
		for (int i=0; i<snowx.length; i++) {
			snowx[i] = Tool.getRandom() % Global.scrWidth;
			snowy[i] = Tool.getRandom() % Global.scrHeight;
			left[i] = Tool.random.nextInt()%2==0;
			// Horizontal speed is a random 0 or 1 plus the wind; left decides the direction.
			speed[i] = (Tool.getRandom() % 2) + this.wWind;
			speedy[i] = (Tool.getRandom() % 2) + 1;
			// Size is 1 when the remainder is 0, else 0; drawRect covers size+1 pixels, so size 0
			// still marks a single pixel.
			size[i] = (Tool.getRandom()%3<1) ? 1 : 0;
		}
	}
	
	private void releaseFog() {
		fogx = null;
		fogy = null;
		fogType = null;
		imgFog = null;
		imgFog1 = null;
		imgFog2 = null;
	}
	
	private void initFog() {
		// The images load on each fog activation and releaseFog drops them.
		imgFog = Tool.getImage("/rpg/add/fog.png");
		imgFog1 = Tool.getImage("/rpg/add/fog01.png");
		imgFog2 = Tool.getImage("/rpg/add/fog02.png");
		// Level 2 gives four patches, each drifting fogSpeed pixels per frame.
		sum = this.wLevel*2;
		fogSpeed = this.wWind;
		fogx = new int[sum];
		fogy = new int[sum];
		fogType = new boolean[sum];
		for (int i=0; i<sum; i++) {
			fogx[i] = Tool.getRandom(Global.scrWidth);
			fogy[i] = Tool.getRandom(Global.scrHeight);
			fogType[i] = Tool.getRandomBoolean();
		}
	}
	
	/**
	 * 渲染效果
	 * @param g
	 * @return void
	 */
	private void renderEffect(Graphics g) {
		switch (weatherType) {
		case (0) : break;
		case (RAIN) : renderRain(g); break;
		case (SNOW) : renderSnow(g); break;
		case (FOG) : renderFog(g); break;
		}
	}
	
	private Image imgFog;
	private Image imgFog1;
	private Image imgFog2;
	
	private int[] fogx;
	private int[] fogy;
	private boolean[] fogType;
	private int fogSpeed;
	
	private void renderFog(Graphics g) {
		// Tiles the base fog image with scrWidth/width+1 columns, so a 240-pixel screen and a
		// 100-pixel tile give 3 columns covering 300 pixels.
		for (int i=0; i<Global.scrWidth/imgFog.getWidth()+1; i++) {
			for (int j=0; j<Global.scrHeight/imgFog.getHeight()+1; j++) {
				g.drawImage(imgFog, i*imgFog.getWidth(), j*imgFog.getHeight(), 20);
			}
		}
		for (int i=0; i<sum; i++) {
			g.drawImage(fogType[i] ? imgFog1 : imgFog2, fogx[i], fogy[i], 20);
			// Patches move after drawing, so the new position shows next frame.
			fogx[i] += fogSpeed;
			// A patch past the right edge re-enters fully off the left, and one wholly past the
			// left re-enters at the right; both get a new random row, so a negative fogSpeed
			// drifts left.
			if (fogx[i]>Global.scrWidth) {
				fogx[i] = -(fogType[i] ? imgFog1.getWidth() : imgFog2.getWidth());
				fogy[i] = Tool.getRandom(Global.scrHeight);
			} else if (fogx[i]+(fogType[i] ? imgFog1.getWidth() : imgFog2.getWidth())<0) {
				fogx[i] = Global.scrWidth;
				fogy[i] = Tool.getRandom(Global.scrHeight);
			}
			
		}
	}
	
	private int randomWind;
	private int direct; // 0 down, 1 up, 2 left, 3 right
	
	/**
	 * 渲染雪
	 * @param g
	 * @return void
	 */
	private void renderSnow(Graphics g) {
		// During a gust every flake shifts one extra pixel per frame in direct's direction, on top
		// of its normal motion, until randomWind counts down from 120.
		if (randomWind>0) {
			randomWind--;
			switch (direct) {
			case 0:
				for(int i=0; i<snowy.length; i++) {
					snowy[i]++;
				}
				break;
			case 1:
				for(int i=0; i<snowy.length; i++) {
					snowy[i]--;
				}
				break;
			case 2:
				for(int i=0; i<snowx.length; i++) {
					snowx[i]--;
				}
				break;
			case 3:
				for(int i=0; i<snowx.length; i++) {
					snowx[i]++;
				}
				break;
			}
		} else {
			// With no gust running, Tool.getProb(1, 100) decides whether a new 120-frame gust
			// starts.
			randomWind = Tool.getProb(1, 100)?120:0;
			if (randomWind>0) {
				direct = Tool.getRandom()%4;
			}
		}
		g.setColor(0xffffffff);
		for(int i=0; i<snowx.length; i++) {
			g.drawRect(snowx[i], snowy[i], size[i], size[i]);
		}
		// cycle steps 0, 1, 2 up to 18, then (18+20)%19 = 0, so flakes are re-randomized once
		// every 19 frames.
		cycle = (cycle+20)%19;
		if (cycle==0) {
			// Only every step-th flake from start changes, spreading the changes across the array.
			int start = Tool.getRandom()%10;
			int step = Tool.getRandom()%10+1;
			for(int i=start; i<snowx.length; i+=step) {
				left[i] = Tool.getRandom()%2==0;
				speed[i] = (Tool.getRandom() % 2) + this.wWind;
				speedy[i] = (Tool.getRandom() % 2) + 1;
			}
		}
		for(int i=0; i<snowx.length; i++) {
			snowy[i] += speedy[i];
			snowx[i] = left[i] ? snowx[i]-speed[i] : snowx[i]+speed[i];
			// Wraps horizontally, so x = -1 becomes scrWidth-1; this holds while one step moves
			// less than a screen width.
			snowx[i] = (snowx[i]+Global.scrWidth)%Global.scrWidth;
			// A flake past the bottom respawns at the top with fresh position, motion and size.
			if(snowy[i]>=Global.scrHeight) {
				snowy[i] = 0;
				snowx[i] = Tool.getRandom() % Global.scrWidth;
				left[i] = Tool.getRandom()%2==0;
				speed[i] = (Tool.getRandom() % 2) + this.wWind;
				speedy[i] = (Tool.getRandom() % 2) + 1;
				size[i] = (Tool.getRandom()%3<1) ? 1 : 0;
			}
		}
	}
	
	/**
	 * 渲染雨
	 * @param g
	 * @return void
	 */
	private void renderRain(Graphics g) {
		g.setColor(0xffffffff);

		// Streaks are redrawn at new random spots each frame rather than animated; only splash
		// positions carry over between frames.
		for (int k = 0, x, y, i = 0; k < sum; k++) {
			x = (Tool.getRandom() % Global.scrWidth);
			y = (Tool.getRandom() % Global.scrHeight);
			i = Tool.getRandom() % ranLen + min;

			// Slant scales with length: slope 2 and length 25 give slopex 5, a line from (x-5, y)
			// to (x, y+25).
			int slopex = slope * i / 10;

			g.drawLine(x - slopex, y, x, y + i);

			// When a drop's counter reaches 0 it records a splash at the streak's lower end and
			// restarts at 3; otherwise it counts down.
			if (dotr[k] == 0) {
				dotx[k] = x;
				doty[k] = y + i;
				dotr[k] = 3;
			} else {
				dotr[k]--;
			}

		}

		for (int i = 0; i < sum; i++) {
			// The side marks appear only while the counter exceeds 1; each drawLine has equal end
			// points, so it marks a single pixel.
			if (dotr[i] > 1) {
				g.drawLine(dotx[i] - 3 - dotr[i], doty[i] - 3, dotx[i] - 3
						- dotr[i], doty[i] - 3);
				g.drawLine(dotx[i] + 3 + dotr[i], doty[i] - 3, dotx[i] + 3
						+ dotr[i], doty[i] - 3);
			}
			// The ripple shrinks with the counter: 3 gives a 10x6 ellipse, 2 gives 7x4, 1 gives
			// 4x2, and 0 gives 1x0.
			g.drawArc((dotx[i]) - dotr[i], (doty[i]) + 6 - dotr[i], 10 - ((3 - dotr[i]) * 3), 6 - ((3 - dotr[i]) * 2), 0, 360);
		}
	}
	
	/**
	 * 初始化主角
	 */
	public void initDefaultStart()
	{
		if (Sys.ENABLE_LOG) {
			System.out.println("MapManager.initDefaultStart()");
		}
		// Global state is reset first because the start script is bound to heroes[mainHeroId],
		// which resetSettings rebuilds.
		resetSettings();
		
		Script script = ScInterPreter.LoadScript("/rpg/script/"+Sys.initScript, heroes[mainHeroId], true);
		ScInterPreter.regScript(script);
	}
	
	public void resetSettings() {
		//重新初始化所有的物品
		resetItems();
		resetMission();
		
		Global.sconst.clear();//全局变量清空
		game.parser.loadDefaultVars();//重载默认变量
		// initHero replaces every Role, so setMainHeroId below has to run after it to rebuild the
		// follow chain; mainHeroId keeps its previous value.
		initHero();
		for (int i=0; i<heroes.length; i++) {
			heroes[i].setVisible(false);
		}
		this.setMainHeroId(mainHeroId);
		//重新设置箱子状态
		for(int i=0;i<Global.boxList.length;i++){
			Global.boxList[i].setBoxState(false);
		}
		
		//重新设置金钱
		Global.money = 0;
	}
	
	private void resetMission() {
		for(int i = 0; i< Global.missions.length;i++){
			Global.missions[i].state = 0;
		}
	}

	private void resetItems() {
		for(int i=0;i<Global.itemList.length;i++){
			Global.itemList[i].setValue(0);
		}
	}
	
	public void loadDefaultMap() {
		// Loads Sys.initMap with the party placed at Sys.initX, Sys.initY through the script
		// function library.
		ScFuncLib.loadMap(game, Sys.initMap, Sys.initX, Sys.initY);
	}

	/**
	 * 存储地图状态(逻辑)
	 * @param db
	 * @return void
	 */
	public void save(DataBase db) 
	{
		//保存主角id
		db.putInt(mainHeroId);
		//保存英雄可见性
		for (int i=0; i<heroes.length;i++) {
			// Layout is one int for mainHeroId, one boolean per hero, then the map; load reads the
			// same order, so the hero count has to match.
			db.putBool(heroes[i].isVisible());
		}
		//保存地图状态
		map.save(db);
	}
	
	/**
	 * 读取地图状态(逻辑)
	 * @param datain
	 * @return void
	 */
	public void load(DataInputStream datain) throws IOException
	{
		//读取主角id
		mainHeroId = datain.readInt();
		//读取英雄可见性
		for (int i=0; i<heroes.length;i++) {
			// heroes must already exist with the saved length, or every later read would shift.
			heroes[i].setVisible(datain.readBoolean());
		}
		// Rebuilds the follow chain and forces the main hero visible, overriding its stored flag.
		this.setMainHeroId(mainHeroId);
		//读取地图状态
		map.load(datain);
	}

	public void addHeroes(RoleList roleList) {
		for (int i=0; i<heroes.length; i++) {
			// Links are cleared in a first pass so stale pre/next pointers from a previous list
			// cannot chain heroes to old roles when they are added.
			heroes[i].pre = null;
			heroes[i].next = null;
		}
		for (int i=0; i<heroes.length; i++) {
			heroes[i].reload();

			roleList.add(heroes[i]);
		}
	}
	
	public void setHeroesLoc(int x, int y) {
		for (int i=0; i<heroes.length; i++) {
			heroes[i].setLocation(x, y);
		}
	}

	public void clear() {
		// Resets the game's rectangle before clearing the map.
		game.resetRect();
		map.clear();
	}

	public void init() {
		map.reload();
	}

	public void clearFollowPath() {
		for (int i=0; i<heroes.length; i++) {
			heroes[i].clearFollowPath();
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
	}

	@Override
	public void pointerPressed(int x, int y) {
		
	}

	@Override
	public void pointerDragged(int x, int y) {
	}
	public static int jifeiIndex = 0;
	public static boolean isGoToMain = false;
	public static void jifei2()
	{
		// Result 1 shows a toast and calls gameSuccess; 2 and any other code call gameFail. The
		// reward granted depends on jifeiIndex, not on which jifei method started the purchase.
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			
			public void onResult(int resultCode, String billingIndex,Object arg2) {

				switch (resultCode) {
				case 1:
					System.out.println( "OK");
					Toast.makeText(ShanZhaiActivity.instance,
							"购买能量成功，能量增加5000", Toast.LENGTH_SHORT).show();
					gameSuccess();
					break;
				case 2:
					System.out.println( "fail");
					gameFail();
					break;
				default:
					System.out.println( "cancel");
					gameFail();
					break;
				}
			}
		};
		GameInterface.doBilling(ShanZhaiActivity.instance, true, true, "001", null,
				payCallback);
	}
	public static void jifei3()
	{
		// Same flow as jifei2, billed under code "002".
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			
			public void onResult(int resultCode, String billingIndex,Object arg2) {

				switch (resultCode) {
				case 1:
					System.out.println( "OK");
					Toast.makeText(ShanZhaiActivity.instance,
							"购买原地复活", Toast.LENGTH_SHORT).show();
					gameSuccess();
					break;
				case 2:
					System.out.println( "fail");
					gameFail();
					break;
				default:
					System.out.println( "cancel");
					gameFail();
					break;
				}
			}
		};
		GameInterface.doBilling(ShanZhaiActivity.instance, true, true, "002", null,
				payCallback);
	}
	public static void jifei4()
	{
		// Same flow as jifei2, billed under code "003".
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			
			public void onResult(int resultCode, String billingIndex,Object arg2) {

				switch (resultCode) {
				case 1:
					System.out.println( "OK");
					Toast.makeText(ShanZhaiActivity.instance,
							"购买超级炸弹", Toast.LENGTH_SHORT).show();
					gameSuccess();
					break;
				case 2:
					System.out.println( "fail");
					gameFail();
					break;
				default:
					System.out.println( "cancel");
					gameFail();
					break;
				}
			}
		};
		GameInterface.doBilling(ShanZhaiActivity.instance, true, true, "003", null,
				payCallback);
	}
	public static void jifei5()
	{
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			
			public void onResult(int resultCode, String billingIndex,Object arg2) {

				switch (resultCode) {
				case 1:
					System.out.println( "OK");
					// On success this variant saves game slot 0 and the plane, persists the paid
					// values and posts a notice, without going through gameSuccess.
					game.save.saveGame(0);
					SaveManager.savePlane();
					savejifei();
					Global.notify.addElement(new InfoNotify("保存成功", 1000, true));
					break;
				case 2:
					System.out.println( "fail");
					gameFail();
					break;
				default:
					System.out.println( "cancel");
					gameFail();
					break;
				}
			}
		};
		GameInterface.doBilling(ShanZhaiActivity.instance, true, true, "004", null,
				payCallback);
	}
	public static void jifei6()
	{
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			
			public void onResult(int resultCode, String billingIndex,Object arg2) {

				switch (resultCode) {
				case 1:
					System.out.println( "OK");
					// Success only switches the game menu to state 1.
					GameMenu.gm.setState(1);
					break;
				case 2:
					System.out.println( "fail");
					gameFail();
					break;
				default:
					System.out.println( "cancel");
					gameFail();
					break;
				}
			}
		};
		GameInterface.doBilling(ShanZhaiActivity.instance, true, true, "005", null,
				payCallback);
	}
	
	
	public static void gameSuccess()
	{
		// Values 1 to 4 each apply a reward and then persist it through savejifei; any other value
		// changes nothing.
		switch (jifeiIndex) {
		case 1:
			// Case 1 sets zhengban, clears isGoToMain and adds 1000 to the plane's count.
			Global.zhengban = true;
			isGoToMain = false;
			Global.plane.addSpCount(1000);
			savejifei();
			break;
		case 2:
			Global.plane.addSpCount(5000);
			Plane.bomb+=2;
			savejifei();
			break;
		case 3:
			// Case 3 restores the plane and sets the map control back to state 0.
			Global.plane.fullRelive();
			MapControl.mapControl.setState(0);
			savejifei();
			break;
		case 4:	
			Plane.bomb+=10;
			Global.plane.addSpCount(1000);
			// Case 4 also saves game slot 0 before persisting.
			SaveManager.sm.saveGame(0);
			savejifei();
			break;
		default:
			break;
		}
	}
	public static void gameFail()
	{
		switch (jifeiIndex) {
		case 1:
			// Only index 1 reacts to a failure, by setting isGoToMain.
			isGoToMain = true;
			break;
		case 2:
			
			break;
		case 3:
			break;
		default:
			break;
		}
	}
	public static void savejifei()
	{
		// Writes six values under keys pay1 to pay6 in the private preferences file PLAYss; commit
		// writes synchronously, and readjifei has to use the same keys.
		SharedPreferences perference = ShanZhaiActivity.instance.getSharedPreferences("PLAYss",ShanZhaiActivity.MODE_PRIVATE);
		SharedPreferences.Editor editor = perference.edit();

		editor.putBoolean("pay1", Global.zhengban);
		editor.putInt("pay2", Plane.spLvlupCount);
		editor.putInt("pay3", Plane.transformTime);
		editor.putBoolean("pay4", Plane.isAttract);
		editor.putInt("pay5", Plane.bomb);
		editor.putBoolean("pay6", Global.FireUP);
		editor.commit();
	}
	public static void readjifei()
	{
		SharedPreferences perference = ShanZhaiActivity.instance.getSharedPreferences("PLAYss",ShanZhaiActivity.MODE_PRIVATE);
		perference.edit();

		// Missing keys fall back to false, 1000, 2, false, 2 and false respectively.
		Global.zhengban = perference.getBoolean("pay1", false);
		Plane.spLvlupCount= perference.getInt("pay2", 1000);
		Plane.transformTime = perference.getInt("pay3", 2);
		Plane.isAttract = perference.getBoolean("pay4", false);
		Plane.bomb = perference.getInt("pay5", 2);
		Global.FireUP = perference.getBoolean("pay6", false);
		System.out.println("safjasjifasjfasf   读取"+Plane.spLvlupCount);
	}
	
}
