/*
 * Runs a screen that cycles through recommended games, showing each one's name, image and
 * scrolling description, and lets the player open a download link or leave. init loads the images,
 * resets to the first entry, lays out its description and reads each entry's link from the
 * application properties; after that, logic and paint run each frame. logic advances entries on a
 * timer and hands keys to press, which also steps between entries and scrolls the description held
 * in the shared AutoTextLineObj instance. Cancel either stops the game or returns to the cover
 * menu, depending on needExit.
 */
package framework.cover;

import cat.platform.j2me.MainLet;

import com.duole.sms.QQ.AutoTextLineObj;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MoreRecommend implements SubSys {
	private Image[] imgRecommend;
	private final int START_Y = 5, BETWEEN = 3;
	/**
	 * Entry count; the constructor resets it to the number of names, and every per-entry array is
	 * indexed by currRcmdIndx in the range 0 to num-1.
	 */
	private byte num = 1;
	/**
	 * Holds one description per name, matched to recommendName by index; on a count mismatch the
	 * constructor only prints a stack trace.
	 */
	private String[] recommendDisc = { "年度爽快动作大作，\n华丽战斗多变连招。 \n绚丽换装变身系统，\n西游大战神就是你。" };
	private String[] recommendName = { "西游战神-七十二变" };
	private String[] recommendAddress;
	/**
	 * Flips every second logic frame, so paint shifts the arrows in by 3 pixels and back, making
	 * them flicker sideways.
	 */
	private boolean showDirection = true;
	private byte currRcmdIndx = 0;
	private SimpleGame game;
	private AutoTextLineObj autoText = AutoTextLineObj.getInstance();
	private int drawDiscY = 0;
	private boolean needExit = false;
	public MoreRecommend(SimpleGame game) {
		this.game = game;
		this.num = (byte) recommendName.length;
		recommendAddress = new String[num];
		if (recommendDisc.length != num) {
			new Exception("推荐游戏数量必须与描述数量一致！").printStackTrace();
		}
	}

	@Override
	public void clear() {
		if (imgRecommend != null) {
			for (int i = 0; i < num; i++) {
				imgRecommend[i] = null;
			}
			imgRecommend = null;
		}
		System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
	}

	/**
	 * Loads the images only while the array is null, so after clear() the next init reloads them.
	 * Entry i reads rcd(i+1).png, so entry 0 loads rcd1.png; a failed load leaves that slot null.
	 */
	public void initRes() {
		if (imgRecommend == null) {
			imgRecommend = new Image[num];
			for (int i = 0; i < num; i++) {
				if (imgRecommend[i] == null) {
					imgRecommend[i] = getImage("/rpg/img/rcd" + (i + 1) + ".png");
				}
			}
		}
	}

	public void updateDisc() {
		// Worked example: with a 16-pixel font and a 40-pixel image, drawDiscY = 16 + 5 + 6 + 40 =
		// 67, placing the text below the title, the image and two gaps. This reads the current
		// image's height, so initRes must have run first.
		drawDiscY = Global.font.getHeight() + START_Y + BETWEEN * 2 + imgRecommend[currRcmdIndx].getHeight();
		if (recommendDisc[currRcmdIndx] != null) {
			// The text box is 50 pixels narrower than the screen, and its height leaves one font
			// line free for the soft key bar.
			autoText.initAutoLines(recommendDisc[currRcmdIndx], Global.font,  Global.scrWidth - 50, Global.scrHeight - drawDiscY-Global.font.getHeight(), 0);
		}
	}

	@Override
	public void init() {
		initRes();
		currRcmdIndx = 0;
		needExit = false;
		updateDisc();
		for (int i = 0; i < recommendAddress.length; i++) {
			// Entry i's link comes from property Tj(i+1)Url, so entry 0 reads Tj1Url. When the
			// property is missing the slot holds null, and the download key then skips the
			// request.
			recommendAddress[i] = MainLet.instance.getAppProperty("Tj" + (i + 1) + "Url");
		}
	}

	public void setNeedExit(boolean needExit) {
		this.needExit = needExit;
	}

	public void init_1() {

	}

	public void init_2() {

	}

	public void init_3() {

	}

	public void init_4() {

	}

	public void init_5() {

	}

	private int addNum = 0;

	/**
	 * Counts frames; after 50 frames the next entry shows, wrapping to 0 after the last. A Left or
	 * Right press resets the count, so a chosen entry also stays for a full 50 frames.
	 */
	@Override
	public void logic() {
		addNum++;
		if ((addNum & 1) == 0) {
			showDirection = !showDirection;
		}
		if (addNum >= 50) {
			addNum = 0;
			currRcmdIndx++;
			currRcmdIndx = currRcmdIndx < num ? currRcmdIndx : 0;
			updateDisc();
		}
		press();
	}

	public void press() {
		if (Global.Cancel()) {
			if (needExit) {
				if (this.game.player != null)
					this.game.player.release();
				SimpleGame.instance.stop();
			} else {
				game.setCurrSys(game.cover, -1, true, true, false);
				game.cover.initMainMenu();
				game.cover.setState(CoverManager.MENU_NEW);
			}
			Global.resetKeyState();
		} else if (Global.LeftCmd()) {
			if (recommendAddress[currRcmdIndx] != null) {
				// If the request throws, the screen falls back to the cover menu instead of
				// stopping. With no link, or after a successful request, the game stops.
				try {
					MainLet.instance.platformRequest(recommendAddress[currRcmdIndx]);
				} catch (Exception e) {
					game.setCurrSys(game.cover, -1, true, true, false);
					game.cover.initMainMenu();
					game.cover.setState(CoverManager.MENU_NEW);
					Global.resetKeyState();
					return;
				}
			}
			SimpleGame.instance.stop();
			Global.resetKeyState();
		} else if (Global.Left()) {
			currRcmdIndx--;
			// Stepping left from entry 0 wraps to num-1.
			currRcmdIndx = currRcmdIndx < 0 ? (byte) (num - 1) : currRcmdIndx;
			addNum = 0;
			updateDisc();
			Global.resetKeyState();
		} else if (Global.Right()) {
			currRcmdIndx++;
			currRcmdIndx = currRcmdIndx >= num ? 0 : currRcmdIndx;
			addNum = 0;
			updateDisc();
			Global.resetKeyState();
		} else if (Global.Up()) {
			if(autoText.getBeginLine() > 0) {
				autoText.addBeginLine(-1);
				
			}
		} else if (Global.Down()) {
			// Scrolling stops once the last line is visible, so the first shown line never passes
			// total lines minus visible rows.
			if(autoText.getBeginLine() < (autoText.getTotalLine() - autoText.getCurrentMaxRows())) {
				autoText.addBeginLine(1);
				
			}
		}
	}

	int count = 0;

	@Override
	public void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(0xFF0000);
		g.setFont(Global.font);
		g.drawString(recommendName[currRcmdIndx], Global.scrWidth >> 1, START_Y, Graphics.HCENTER | Graphics.TOP);
		g.setFont(Global.fontLarge);
		if (recommendName.length > 1) {
			if (showDirection) {
				g.drawString(">>", Global.scrWidth, Global.scrHeight >> 1, Graphics.RIGHT | Graphics.TOP);
				g.drawString("<<", 0, Global.scrHeight >> 1, Graphics.LEFT | Graphics.TOP);
			} else {
				g.drawString(">>", Global.scrWidth - 3, Global.scrHeight >> 1, Graphics.RIGHT | Graphics.TOP);
				g.drawString("<<", 3, Global.scrHeight >> 1, Graphics.LEFT | Graphics.TOP);
			}
		}
		g.drawImage(imgRecommend[currRcmdIndx], Global.scrWidth >> 1, Global.font.getHeight() + START_Y + BETWEEN,
				Graphics.HCENTER | Graphics.TOP);
		autoText.drawObj(g, Global.sceneWidth >> 1,
				drawDiscY, 0xFFFFFF, Graphics.HCENTER | Graphics.TOP);
		if (needExit) {
			drawCommand(g, "免费下载", "退出");
		} else {
			drawCommand(g, "免费下载", "返回");
		}
		count++;
		// count % 12 blinks the scroll hints: the up triangle shows in phases 0 to 7 and the down
		// triangle in phases 5 to 11. The up hint needs text scrolled past its start; the down
		// hint needs lines left below.
		if (autoText.getBeginLine() > 0 && (count % 12) < 8) {
			g.setColor(0xFFFFFF);
			g.fillTriangle(Global.scrWidth / 2 - 14, Global.scrHeight - 3, Global.scrWidth / 2 - 4, Global.scrHeight - 3,
					Global.scrWidth / 2 - 9, Global.scrHeight - 12);
		}
		if(autoText.getBeginLine() < (autoText.getTotalLine() - autoText.getCurrentMaxRows()) && (count % 12) > 4) {
			g.setColor(0xFFFFFF);
			g.fillTriangle(Global.scrWidth / 2 + 14, Global.scrHeight - 12, Global.scrWidth / 2 + 3, Global.scrHeight - 12,
					Global.scrWidth / 2 + 9, Global.scrHeight - 3);
		}
	}

	/**
	 * Blanks a bar one font line high at the bottom, then draws the left label in red at the
	 * bottom-left corner and the right label in light grey at the bottom-right. A null label is
	 * skipped.
	 */
	public void drawCommand(Graphics g, String leftCmd, String rightCmd) {
		g.setColor(0x000000);
		g.fillRect(0, Global.scrHeight - Global.font.getHeight(), Global.scrWidth, Global.font.getHeight());
		if (leftCmd != null) {
			g.setColor(0xFF0000);
			g.drawString(leftCmd, 0, Global.scrHeight, Graphics.BOTTOM | Graphics.LEFT);
		}
		if (rightCmd != null) {
			g.setColor(0xEBE9E9);
			g.drawString(rightCmd, Global.scrWidth, Global.scrHeight, Graphics.BOTTOM | Graphics.RIGHT);
		}
	}

	/**
	 * Returns null for any path not ending in .png, or when loading fails.
	 */
	public Image getImage(String path) {
		Image image = null;
		if (path.endsWith(".png")) {
			try {
				image = Image.createImage(path);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return image;
	}

	@Override
	public void save(DataBase dataBase) {
	}

	@Override
	public void load(DataInputStream din) throws IOException {
	}

	@Override
	public void pointerDragged(int x, int y) {
	}

	@Override
	public void pointerPressed(int x, int y) {
		// touches in the bottom corners act as the soft keys
		if (x < 60 && y > Global.scrHeight - 60) {
			game.keyPressed(Global.KEY_CMDLEFT);
		} else if (x > Global.scrWidth - 60 && y > Global.scrHeight - 60) {
			game.keyPressed(Global.KEY_CMDRIGHT);
		}
	}

	@Override
	public void pointerReleased(int x, int y) {

	}

}
