/*
 * Runs the scripted text sequences and a boss entrance and exit between map phases as one state
 * machine. setState picks a sequence and resets the line cursor. logic, called each tick, waits
 * while Global.isTextBoxActive, then moves the cursor on and shows the next line through
 * addDialogue. After the last line it hands control back to MapControl with GO, NORMAL or CG. The
 * boss states chain BOSS, DIALOGUE1, BOSS2, BOSS3 and DIALOGUE2, moving and animating bossAni,
 * while paint draws the map and then any overlay for the current state.
 */
package framework.bll;

import framework.Global;
import framework.animation.Playerr;
import framework.script.ScFuncLib;

import javax.microedition.lcdui.Graphics;

public class Dialogue {
	// 对话的状态
	public static final int DIALOGUE = 0;
	public static final int PROMPT5 = 1;
	public static final int PROMPT9 = 2;
	public static final int BOSS = 3;
	public static final int DIALOGUE1 = 4;
	public static final int BOSS2 = 5;
	public static final int DIALOGUE2 = 6;
	public static final int BOSS3 = 7;
	public static final int DIALOGUESTART = 8;
	public static final int DIALOGUE3 = 9;
	public static final int DIALOGUE4 = 10;
	public static final int PROMPT0 = 11;

	/**
	 * Rows are chosen by mapSelect, so setMapSelect must be given 0 to 4 before the DIALOGUE state
	 * runs; a larger value throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[][] dialogue = {
			{
					"指挥部：作为战略反击的第一步，我们需要先将工业区抢夺回来，这样不仅我们可以恢复生产，也可以切断他们继续扩展部队。这个任务很重要，你们务必要完成。",
					"克鲁斯：是！长官！保证完成任务！",
					"凯瑞：我已经在地图上标明了敌人的位置，我们出发吧。",
					"克鲁斯：出发！" },
			{
					"指挥部：敌人已经注意到我们的意图了，现在他们已经开始破坏大量的工业资源。你们立刻出发，阻止他们进一步的破坏。",
					"克鲁斯：没想到他们有如此高的军事素养。",
					"凯瑞：不要轻视任何敌人，那样做就是轻视你自己。",
					"克鲁斯：哈哈，知道了。出发！" },
			{ "克鲁斯：凯瑞，我们马上要进入河道区清除在那里的敌人。不过我怎么觉得有点不对劲呢？",
					"凯瑞：是不是你最近太疲劳了？不要担心了。",
					"指挥部：紧急通知！根据前方侦查机反馈回来的信息，敌人用一种反雷达设备将自己隐藏起来了！你们要小心！",
					"凯瑞：克鲁斯，不好，我通过红外扫描，发现周围出现大量敌机。马上进入战斗状态！",
					"克鲁斯：放心！交给我了！" },
			{ "指挥部：勇敢的战士们，你们已经用自己的勇气证明了一切，现在我们要全面出击，将残余的敌人全部消灭。",
					"克鲁斯：哈哈！长官放心，我一定将他们全部消灭掉！",
					"凯瑞：克鲁斯，离我们最近的敌人就在水道上方，我们去消灭他们。",
					"克鲁斯：好的！出发！" },
			{ "指挥部：我们通过卫星侦查，已经发现了敌人的基地就在地球外太空停留着，你们这次的任务就是将他们的基地彻底销毁。",
					"克鲁斯：遵命！长官！凯瑞，锁定他们的位置出发！", "凯瑞：好的。出发！" } };

	private static final String promptST1[] = { "指挥部：B你们记住，在释放能量攻击的时候，你们的战机会进入短暂的无敌时间B，但会持续消耗战机的能量B，能量不足将无法维持能量攻击，可以按右侧第一个图标随时开关能量攻击模式B。" };

	private static final String promptST2[] = { "指挥部：B炸弹的威力我想你们已经体会到了。所以为了你自己的小命，多准备些炸弹在飞机上吧B。" };
	private static final String promptST3[] = { "克鲁斯：哦！天啊！这是什么？",
			"凯瑞：根据生物扫描，这个机甲竟然拥有生命体特征。真是不可思议。",
			"克鲁斯：立刻做好战斗准备！" };

	private static final String promptST4[] = { "凯瑞：机甲消失了，雷达上也无法找到！", "克鲁斯：先回指挥部再说吧。" };
	private static final String promptST5[] = { "克鲁斯：凯瑞，这是你第一次进行实战性质的训练，不要紧张，作为领航员我会为你做好全方面的引导的。",
			"凯瑞：放心吧，克鲁斯，我对自己很有信心的。",
			"指挥部：克鲁斯，雷达侦测到你们前方不远处正有一群敌机在快速接近，你们前去将他们消灭掉。", "克鲁斯：是！长官！",
			"凯瑞：看来我马上就能成为一名合格的飞行员了。", "克鲁斯：一切小心！出发！" };
	private static final String promptST6[] = { "指挥部：请返航进行补给后再出发迎敌。", "克鲁斯：是，长官。" };
	private static final String promptST7[] = { "指挥部：B看到前面的球型能量B了嘛?那将是游戏中最重要的补给B，战机的大部分功能都需要能量支持B，吸收越多越好。",
			"克鲁斯：B好的，长官。" };
	private static final String promptST8[] = { "指挥部：B能量转换可以将当前屏幕R内敌机子弹转换为能量B，如果想要多次释放就去改造战机界面去购买吧B。" };

	/**
	 * index is -1 until the first line of a sequence is shown; the first tick with no text box
	 * open raises it to 0.
	 */
	int state, index = -1;
	private int anid, mapSelect;
	private int count;
	private int bossY, locY;
	private boolean showBoss;
	MapControl mapControl;
	private Playerr bossAni;
	public static boolean showEnergy;

	public Dialogue(MapControl mapControl) {
		this.mapControl = mapControl;
	}

	public void logic() {
		switch (state) {
		case DIALOGUE:
			if (Global.isTextBoxActive)
				return;
			// Example with a four-line row: index goes -1, 0, 1, 2, 3 over ticks where the box is
			// closed, one line each; once index is 3 the map is set to GO.
			if (index < dialogue[mapSelect].length - 1) {
				index++;
				addDialogue();
			} else if ((index == dialogue[mapSelect].length - 1)) {
				mapControl.setState(MapControl.GO);
			}
			break;
		case PROMPT5:
			if (Global.isTextBoxActive)
				return;
			if (index < promptST1.length - 1) {
				index++;
				addDialogue();
			} else if (index == promptST1.length - 1) {
				mapControl.setState(MapControl.NORMAL);
			}
			break;
		case PROMPT9:
			if (Global.isTextBoxActive)
				return;
			if (index < promptST2.length - 1) {
				index++;
				addDialogue();
			} else if (index == promptST2.length - 1) {
				mapControl.setState(MapControl.NORMAL);
			}
			break;
		case BOSS:
			// BOSS从屏幕上方移入
			if (bossY < locY) {
				bossY++;
			} else {
				setState(DIALOGUE1);
			}
			// Re-applied every tick, so the boss stays on action 0 with loop count -1 during the
			// slide and the following lines.
			setAnid(0, -1);
			break;
		case DIALOGUE1:
			if (!Global.isTextBoxActive) {
				if (index < promptST3.length - 1) {
					index++;
					addDialogue();
				} else if (index == promptST3.length - 1) {
					setState(BOSS2);
				}
			}
			setAnid(0, -1);
			break;
		case BOSS2:
			// Action 0 is only left once, for action 3 with one loop; when that finishes, action 4
			// plays once and the state moves on.
			if (bossAni.currActionId == 0)
				setAnid(3, 1);
			if (bossAni.isEnd()) {
				setAnid(4, 1);
				setState(BOSS3);
			}
			break;
		case DIALOGUE2:
			if (Global.isTextBoxActive)
				return;
			if (index < promptST4.length - 1) {
				index++;
				addDialogue();
			} else if (index == promptST4.length - 1) {
				mapControl.setState(MapControl.CG);
			}
			break;
		case BOSS3:
			// Both checks are needed: isEnd alone could still refer to action 3 from BOSS2. When
			// action 4 ends, the boss is hidden before the closing lines.
			if (bossAni.currActionId == 4 && bossAni.isEnd()) {
				showBoss = false;
				setState(DIALOGUE2);
			}
			break;
		case DIALOGUESTART:
			if (Global.isTextBoxActive)
				return;
			if (index < promptST5.length - 1) {
				index++;
				addDialogue();
			} else if (index == promptST5.length - 1) {
				mapControl.setState(MapControl.GO);
			}
			break;
		case DIALOGUE3:
			if (Global.isTextBoxActive)
				return;
			if (index < promptST7.length - 1) {
				index++;
				addDialogue();
			} else if (index == promptST7.length - 1) {
				mapControl.setState(MapControl.NORMAL);
			}
			break;
		case DIALOGUE4:
			if (Global.isTextBoxActive)
				return;
			if (index < promptST6.length - 1) {
				index++;
				addDialogue();
			} else if (index == promptST6.length - 1) {
				mapControl.setState(MapControl.CG);
			}
			break;
		case PROMPT0:
			if (Global.isTextBoxActive)
				return;
			if (index < promptST8.length - 1) {
				index++;
				addDialogue();
			} else if (index == promptST8.length - 1) {
				mapControl.setState(MapControl.NORMAL);
			}
			break;
		}
	}

	/**
	 * The map is always drawn first. States not listed here, such as DIALOGUE, PROMPT5 and
	 * DIALOGUE4, draw nothing more.
	 */
	public void paint(Graphics g) {
		mapControl.playMap.drawMap(g);
		switch (state) {
		case PROMPT9:
		case PROMPT0:
			break;
		case BOSS:
		case DIALOGUE1:
		case BOSS2:
		case DIALOGUE2:
		case BOSS3:
		case DIALOGUESTART:
			if (showBoss) {
				bossAni.paint(g, Global.scrWidth / 2, bossY);
				// The boss animation is advanced here in paint, so it moves only as often as paint
				// is called, not with logic.
				bossAni.playAction();
			}
			break;
		case DIALOGUE3:
			// Energy pickups are drawn only while DIALOGUE3 is showing, in vector order.
			for (int i = 0; i < Global.energyVect.size(); i++) {
				PlaneEnergy energy = (PlaneEnergy) Global.energyVect
						.elementAt(i);
				energy.paint(g);
			}
			break;
		}
	}

	/**
	 * Needs bossAni, which is only created by setState(BOSS); calling this before then throws
	 * NullPointerException.
	 */
	public void setAnid(int anid, int count) {
		bossAni.setAction(anid);
		bossAni.setLoopCount(count);
	}

	public void setState(int state) {
		this.state = state;
		// Every state change restarts its sequence from the first line.
		index = -1;
		switch (state) {
		case BOSS:
			bossAni = new Playerr("/rpg/sprite/O_05.bin");
			// The boss stops at three quarters of its frame height and starts one third of that
			// height above the top edge.
			locY = bossAni.getFrame(0).getRectangle().height * 3 / 4;
			bossY = -bossAni.getFrame(0).getRectangle().height / 3;
			showBoss = true;
			break;
		case DIALOGUESTART:
			// showEnergy is a static flag, cleared for the opening sequence and set for the energy
			// tutorial.
			showEnergy = false;
			break;
		case DIALOGUE3:
			showEnergy = true;
			break;
		}
	}

	public void setMapSelect(int map) {
		this.mapSelect = map;
	}

	/**
	 * Shows the line at index from the array that belongs to the current state; the BOSS, BOSS2
	 * and BOSS3 states show nothing.
	 */
	public void addDialogue() {
		switch (state) {
		case DIALOGUE:
			ScFuncLib.showMsgBox2(dialogue[mapSelect][index]);
			break;
		case PROMPT0:
			ScFuncLib.showMsgBox2(promptST8[index]);
			break;
		case PROMPT5:
			ScFuncLib.showMsgBox2(promptST1[index]);
			break;
		case PROMPT9:
			ScFuncLib.showMsgBox2(promptST2[index]);
			break;
		case DIALOGUE1:
			ScFuncLib.showMsgBox2(promptST3[index]);
			break;
		case DIALOGUE2:
			ScFuncLib.showMsgBox2(promptST4[index]);
			break;
		case DIALOGUESTART:
			ScFuncLib.showMsgBox2(promptST5[index]);
			break;
		case DIALOGUE3:
			ScFuncLib.showMsgBox2(promptST7[index]);
			break;
		case DIALOGUE4:
			ScFuncLib.showMsgBox2(promptST6[index]);
			break;
		}
	}
}
