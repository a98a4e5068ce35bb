import java.awt.*;
import java.awt.geom.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Writes every placeholder asset under src/main/assets/rpg: PNGs (one solid shape each, some with
 * a word), animation .bin files (format in framework.animation.Animation), def files and MIDI.
 * Run from the project root: java tools/GenAssets.java
 * UI coordinates are relative to the screen centre (180,320) of the 360x640 screen.
 */
public class GenAssets {
	static final String OUT = "src/main/assets";
	static final Map<String, int[]> DIM = new HashMap<>();

	// ---------------- images ----------------

	static void save(BufferedImage im, String path) throws IOException {
		File f = new File(OUT + path);
		f.getParentFile().mkdirs();
		ImageIO.write(im, "png", f);
	}

	static Graphics2D g2(BufferedImage im) {
		Graphics2D g = im.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		return g;
	}

	/** Text centred in (w,h), black on light colours, white on dark ones, with a dark outline. */
	static void word(Graphics2D g, String s, int w, int h, int bg, int fg, int size) {
		Font f;
		do f = new Font("DejaVu Sans", Font.BOLD, size--);
		while (g.getFontMetrics(f).stringWidth(s) > w - 4 && size > 6);
		g.setFont(f);
		FontMetrics m = g.getFontMetrics();
		int x = (w - m.stringWidth(s)) / 2, y = (h - m.getHeight()) / 2 + m.getAscent();
		if (fg < 0) {
			int lum = ((bg >> 16 & 255) * 3 + (bg >> 8 & 255) * 6 + (bg & 255)) / 10;
			fg = lum > 140 ? 0 : 0xffffff;
		}
		if (fg != 0) {
			g.setColor(Color.BLACK);
			for (int d = 0; d < 4; d++) g.drawString(s, x + (d % 2 * 2 - 1), y + (d / 2 * 2 - 1));
		}
		g.setColor(new Color(fg));
		g.drawString(s, x, y);
	}

	/**
	 * A sprite PNG /rpg/sprite/png/name.png of one shape: r rect, o oval, u/d triangle up/down,
	 * L/R plane banked left/right; with an optional word on it. Returns its asset path.
	 */
	static String P(String name, int w, int h, int rgb, char shape, String text) throws IOException {
		String path = "/rpg/sprite/png/" + name + ".png";
		if (DIM.containsKey(path)) return path;
		BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = g2(im);
		g.setColor(new Color(rgb));
		int c = w / 2, l = shape == 'L' ? w / 3 : shape == 'R' ? w * 2 / 3 : c;
		switch (shape) {
		case 'r': g.fillRect(0, 0, w, h); break;
		case 'o': g.fill(new Ellipse2D.Float(0, 0, w, h)); break;
		case 'd': g.fillPolygon(new int[] {0, w, c}, new int[] {0, 0, h}, 3); break;
		default: g.fillPolygon(new int[] {l, w, c, 0}, new int[] {0, h, h * 4 / 5, h}, 4);
		}
		if (text != null) word(g, text, w, h, rgb, -1, Math.min(h * 3 / 5, 28));
		save(im, path);
		DIM.put(path, new int[] {w, h});
		return path;
	}

	/** A digit strip: cells of w x h holding the given glyphs. */
	static void strip(String path, String glyphs, int w, int h) throws IOException {
		BufferedImage im = new BufferedImage(w * glyphs.length(), h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = g2(im);
		for (int i = 0; i < glyphs.length(); i++) {
			Graphics2D c = (Graphics2D) g.create(i * w, 0, w, h);
			word(c, glyphs.substring(i, i + 1), w, h, 0, 0xfff0a0, h);
		}
		save(im, path);
	}

	/** A 360x640 scrolling background: a plain colour with a few marks. */
	static void back(String path, int bg, int mark, int mw, int mh, long seed) throws IOException {
		BufferedImage im = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = g2(im);
		g.setColor(new Color(bg));
		g.fillRect(0, 0, 360, 640);
		g.setColor(new Color(mark));
		Random r = new Random(seed);
		for (int i = 0; i < 40; i++) g.fill(new Ellipse2D.Float(r.nextInt(360 - mw), r.nextInt(640 - mh), mw, mh));
		save(im, path);
	}

	static void plain(String path, int w, int h, int argb, boolean oval, String text) throws IOException {
		BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = g2(im);
		g.setColor(new Color(argb, true));
		if (oval) g.fill(new Ellipse2D.Float(0, 0, w, h)); else g.fillRect(0, 0, w, h);
		if (text != null) word(g, text, w, h, argb, -1, Math.min(h * 3 / 5, 28));
		save(im, path);
	}

	// ---------------- animations ----------------

	/** A frame: pieces {kind 0 image/1 rect/2 oval, x, y, w, h, colour or image path} and areas. */
	static class F {
		List<Object[]> p = new ArrayList<>();
		List<int[]> a = new ArrayList<>();
		F r(int x, int y, int w, int h, int c) { p.add(new Object[] {1, x, y, w, h, c}); return this; }
		F o(int x, int y, int w, int h, int c) { p.add(new Object[] {2, x, y, w, h, c}); return this; }
		F i(String png, int x, int y) { int[] d = DIM.get(png); p.add(new Object[] {0, x, y, d[0], d[1], png}); return this; }
		/** An image centred on (x,y). */
		F c(String png, int x, int y) { int[] d = DIM.get(png); return i(png, x - d[0] / 2, y - d[1] / 2); }
		F a(int x, int y, int w, int h) { return t(x, y, w, h, 0); }
		F t(int x, int y, int w, int h, int type) { a.add(new int[] {x, y, w, h, type}); return this; }
		/** An image with its position and an area on it. */
		F ia(String png, int x, int y) { int[] d = DIM.get(png); return i(png, x, y).a(x, y, d[0], d[1]); }
		F add(F f) { p.addAll(f.p); a.addAll(f.a); return this; }
	}

	static final F EMPTY = new F();

	/** An animation: frames by file-wide index, actions as (frame, ticks) pairs. */
	static class A {
		final String name;
		final List<F> fr = new ArrayList<>();
		final List<int[]> act = new ArrayList<>();
		A(String name) { this.name = name; }
		/** Pads the frame list to n frames with f. */
		A fill(int n, F f) { while (fr.size() < n) fr.add(f); return this; }
		A set(int i, F f) { fill(i + 1, EMPTY); fr.set(i, f); return this; }
		A act(int... steps) { act.add(steps); return this; }
		/** Pads the action list to n actions with steps. */
		A acts(int n, int... steps) { while (act.size() < n) act.add(steps); return this; }

		void write() throws IOException {
			List<String> imgs = new ArrayList<>();
			for (F f : fr) for (Object[] q : f.p) if (q[5] instanceof String && !imgs.contains(q[5])) imgs.add((String) q[5]);
			File file = new File(OUT + "/rpg/sprite/" + name + ".bin");
			file.getParentFile().mkdirs();
			try (DataOutputStream o = new DataOutputStream(new FileOutputStream(file))) {
				o.writeByte(imgs.size());
				for (String s : imgs) o.writeUTF(s);
				o.writeShort(fr.size());
				for (F f : fr) {
					o.writeByte(f.p.size());
					for (Object[] q : f.p) {
						o.writeByte((Integer) q[0]);
						for (int k = 1; k < 5; k++) o.writeShort((Integer) q[k]);
						o.writeInt(q[5] instanceof String ? imgs.indexOf(q[5]) : (Integer) q[5]);
					}
					o.writeByte(f.a.size());
					for (int[] q : f.a) {
						for (int k = 0; k < 4; k++) o.writeShort(q[k]);
						o.writeByte(q[4]);
					}
				}
				if (act.isEmpty()) act(0, 1);
				o.writeByte(act.size());
				for (int[] s : act) {
					o.writeByte(s.length / 2);
					for (int k = 0; k < s.length; k += 2) {
						o.writeShort(s[k]);
						o.writeByte(s[k + 1]);
					}
				}
			}
		}
	}

	/** One frame of an image centred on the origin with one area inset by d: enemies, bullets, pickups. */
	static F sprite(String png, int d) {
		int[] s = DIM.get(png);
		return new F().c(png, 0, 0).a(-s[0] / 2 + d, -s[1] / 2 + d, s[0] - 2 * d, s[1] - 2 * d);
	}

	/** A one-frame animation with n actions. */
	static void single(String name, F f, int n) throws IOException {
		new A(name).fill(1, f).acts(n, 0, 1).write();
	}

	/** Frames 0..n-1 showing the pngs in turn, played once each for t ticks as action 0. */
	static A seq(String name, int t, String... pngs) {
		A a = new A(name);
		int[] s = new int[pngs.length * 2];
		for (int i = 0; i < pngs.length; i++) {
			a.fill(i + 1, new F().c(pngs[i], 0, 0));
			s[2 * i] = i;
			s[2 * i + 1] = t;
		}
		return a.act(s);
	}

	static int[] rep(int n, int... s) {
		int[] r = new int[s.length * n];
		for (int i = 0; i < r.length; i++) r[i] = s[i % s.length];
		return r;
	}

	// ---------------- data ----------------

	static DataOutputStream data(String path) throws IOException {
		File f = new File(OUT + path);
		f.getParentFile().mkdirs();
		return new DataOutputStream(new FileOutputStream(f));
	}

	/** The type header the def loaders read: int count, count type codes (2 int, 3 string). */
	static void types(DataOutputStream o, int... t) throws IOException {
		o.writeInt(t.length);
		for (int x : t) o.writeByte(x);
	}

	/** A format-0 Standard MIDI file: notes (pitch, length in eighths) on one channel. */
	static void midi(String path, int program, int... notes) throws IOException {
		ByteArrayOutputStream t = new ByteArrayOutputStream();
		t.write(new byte[] {0, (byte) 0xC0, (byte) program});
		for (int i = 0; i < notes.length; i += 2) {
			t.write(new byte[] {0, (byte) 0x90, (byte) notes[i], 90});
			int d = notes[i + 1] * 240;
			if (d > 127) t.write(0x80 | d >> 7);
			t.write(new byte[] {(byte) (d & 127), (byte) 0x80, (byte) notes[i], 0});
		}
		t.write(new byte[] {0, (byte) 0xFF, 0x2F, 0});
		try (DataOutputStream o = data(path)) {
			o.writeBytes("MThd");
			o.writeInt(6);
			o.writeShort(0);
			o.writeShort(1);
			o.writeShort(480);
			o.writeBytes("MTrk");
			o.writeInt(t.size());
			t.writeTo(o);
		}
	}

	// ---------------- the game's assets ----------------

	public static void main(String[] args) throws IOException {
		images();
		ui();
		cutScenes();
		player();
		enemies();
		effects();
		defs();
		midi("/rpg/sound/0.mid", 0, 60, 2, 64, 2, 67, 2, 72, 4, 67, 2, 64, 2, 60, 4);
		midi("/rpg/sound/1.mid", 80, 57, 1, 57, 1, 60, 2, 57, 1, 62, 1, 64, 2, 62, 2, 60, 2);
		midi("/rpg/sound/2.mid", 30, 45, 1, 45, 1, 48, 1, 45, 1, 51, 2, 50, 2, 45, 1, 44, 3);
		System.out.println("assets written to " + OUT);
	}

	static void images() throws IOException {
		strip("/rpg/add/number.png", "0123456789%/", 16, 22);
		strip("/rpg/add/U_09.png", "0123456789", 10, 16);
		back("/rpg/map/S_00.png", 0x0b0b2a, 0xd0d0ff, 3, 3, 1);
		back("/rpg/map/S_01.png", 0x2f5f2f, 0x264d26, 50, 30, 2);
		back("/rpg/map/S_02.png", 0x1e4c8c, 0x3a6cac, 30, 4, 3);
		plain("/rpg/map/fog0.png", 120, 60, 0x96e0e0e8, true, null);
		plain("/rpg/map/fog1.png", 160, 80, 0x96e0e0e8, true, null);
		plain("/rpg/add/U_15.png", 18, 18, 0xffe67e22, true, null);
		plain("/rpg/add/U_10.png", 18, 18, 0xffffd700, false, "x");
		plain("/rpg/add/U_17.png", 8, 8, 0xff808080, false, null);
		plain("/rpg/add/music.png", 160, 160, 0xff6040a0, true, "MUSIC");
		plain("/rpg/img/imgRec.png", 80, 40, 0xff2e86c1, false, "MORE");
		plain("/rpg/img/bg.png", 8, 8, 0xff101828, false, null);
		for (int i = 0; i < 4; i++) plain("/rpg/add/tz_0" + i + ".png", 8, 8, 0xff808080, false, null);
	}

	static final int PANEL = 0x303850, LIGHT = 0xe0e8f0, OK = 0x90e090, NO = 0xf0a0a0, SEL = 0xffb030, DARK = 0x101828;

	static void ui() throws IOException {
		// U_00: shared UI. F0 help layout, F1 help decoration (A1), F2-5 loading (A5), F6 menu
		// highlight (A6), F8/47/48 plane selection, F36 game menu, F45 dialog, F46 menu plate.
		A u = new A("U_00");
		u.set(0, new F().a(-160, -280, 320, 500).a(110, 240, 70, 60));
		u.set(1, new F().r(-180, -320, 360, 30, 0x3a3050).r(110, 260, 70, 60, 0x802020));
		int[][] spin = {{0, -56}, {16, -40}, {0, -24}, {-16, -40}};
		for (int i = 0; i < 4; i++) u.set(2 + i, new F().o(spin[i][0] - 6, spin[i][1] - 6, 12, 12, 0xa0c0ff));
		u.set(6, new F().r(0, 0, 242, 58, SEL));
		String[] pc = {P("pc0", 248, 228, 0x30e0ff, 'r', null), P("pc1", 248, 228, 0x60b0ff, 'r', null), P("pc2", 248, 228, 0x40ffc0, 'r', null)};
		int[] sel = {8, 48, 47};
		for (int k = 0; k < 3; k++) {
			F f = new F().r(-180, -320, 360, 640, DARK).ia(P("start", 120, 70, 0x30a040, 'r', "START"), -60, 170)
					.ia(P("prev", 100, 70, 0x4060a0, 'r', "PREV"), -175, 170).ia(P("next", 100, 70, 0x4060a0, 'r', "NEXT"), 75, 170)
					.i(pc[k], -124, -274).r(-120, -270, 240, 220, 0x202838).a(-120, -270, 240, 220)
					.r(-160, -30, 320, 170, 0x283048).a(-160, -30, 320, 170);
			u.set(sel[k], f);
		}
		u.set(35, new F().a(-160, -300, 320, 100).a(-180, -200, 360, 400).a(110, 260, 70, 60));
		F gm = new F().r(-150, -240, 300, 390, PANEL);
		for (int i = 0; i < 5; i++) gm.r(-120, -220 + i * 72, 240, 56, 0xc8d4e8).a(-120, -220 + i * 72, 240, 56);
		for (int i = 0; i < 5; i++) gm.a(-110, -216 + i * 72, 220, 48);
		F okNo = new F().r(-180, 260, 70, 60, OK).a(-180, 260, 70, 60).r(110, 260, 70, 60, NO).a(110, 260, 70, 60);
		u.set(36, gm.add(okNo));
		F rows = new F();
		for (int i = 0; i < 8; i++) rows.a(-150, -200 + i * 40, 300, 36);
		u.set(43, rows);
		u.set(44, new F().add(rows).a(-150, 130, 300, 100));
		u.set(45, new F().r(-150, -110, 300, 200, PANEL).a(-150, -110, 300, 200).a(-130, -100, 260, 30)
				.r(-130, -60, 260, 80, LIGHT).a(-130, -60, 260, 80).r(-180, 260, 70, 60, OK).r(110, 260, 70, 60, NO));
		u.set(46, new F().r(-58, -45, 116, 90, LIGHT));
		u.act(0, 1).act(1, 1).act(0, 1).act(0, 1).act(0, 1).act(2, 2, 3, 2, 4, 2, 5, 2).act(6, 1).write();

		// U_03: cover animation (A0, 4 s: the plane climbs past the title, F3-F5 then F2) and main menu
		// background (F1); F2 area 1 the label box.
		String title = P("title", 300, 80, 0x203060, 'r', null);
		String up = P("X_00u", 44, 48, 0x30e0ff, 'u', null);
		F cover = new F().r(-180, -320, 360, 640, 0x0a1030).i(title, -150, -120).c(up, 0, 80);
		F menu = new F().r(-180, -320, 360, 640, 0x0a1030).i(title, -150, -250)
				.i(P("left", 110, 100, 0x4060a0, 'r', "<"), -175, 185).i(P("right", 110, 100, 0x4060a0, 'r', ">"), 65, 185);
		new A("U_03").set(0, cover).set(1, menu).set(2, new F().add(cover).a(-150, -120, 300, 80).a(-58, 185, 116, 100))
				.set(3, new F().r(-180, -320, 360, 640, 0x0a1030).i(title, -150, -120).c(up, 0, 260))
				.set(4, new F().r(-180, -320, 360, 640, 0x0a1030).i(title, -150, -120).c(up, 0, 200))
				.set(5, new F().r(-180, -320, 360, 640, 0x0a1030).i(title, -150, -120).c(up, 0, 140))
				.act(3, 20, 4, 20, 5, 20, 2, 20).write();

		single("U_15", new F().r(-180, -320, 360, 640, 0x141c34), 1);
		single("U_09", new F(), 1);
		single("A_02", new F(), 1);

		// U_04: HUD. Areas 0 HP bar, 1 SP bar, 2 bomb icon, 3 x icon, 4 bomb count, 5 score,
		// 6 menu, 7 shop, 8 roll bar (= HP bar), 9 beam, 10 fire, 11 key 0, 12 key 9. Areas 9..12
		// place the icons A_03 (320,49), A_05 (320,145) and A_04 (320,248) over the touch zones.
		F hud = new F().r(-172, -312, 144, 16, 0x303030).r(-172, -294, 144, 14, 0x303030)
				.a(-170, -310, 140, 12).a(-170, -292, 140, 10).a(-17, -315, 18, 18).a(38, -315, 18, 18)
				.a(4, -316, 30, 18).a(23, -304, 40, 18).a(-180, 270, 72, 50).a(108, 270, 72, 50).a(-170, -310, 140, 12)
				.a(100, -220, 80, 19).a(100, -124, 80, 19).a(100, -21, 80, 19).a(100, 10, 80, 19);
		new A("U_04").set(0, hud).set(1, new F().r(-70, -6, 140, 12, 0xe03030)).set(2, new F().r(-70, -5, 140, 10, 0x3080ff))
				.set(3, new F().r(-3, -6, 6, 12, 0xffffff)).set(6, new F().i(P("menu", 72, 50, 0x607080, 'r', "MENU"), -180, 270))
				.set(7, new F().i(P("shop", 72, 50, 0xd4ac0d, 'r', "SHOP"), 108, 270)).write();
		single("A_03", new F().c(P("beam", 56, 56, 0x1e90ff, 'o', "BEAM"), 0, 0), 1);
		single("A_04", new F().c(P("bomb", 56, 56, 0xe67e22, 'o', "BOMB"), 0, 0), 1);
		single("A_05", new F().c(P("conv", 56, 56, 0x9b59b6, 'o', "CONV"), 0, 0), 1);

		// U_12: upgrade shop, frame k = item k selected. Areas 0..3 items, 4 description.
		String[] item = {P("sBomb", 300, 64, 0xe67e22, 'r', "BOMB"), P("sConv", 300, 64, 0x9b59b6, 'r', "CONV"),
				P("sMagnet", 300, 64, 0x27ae60, 'r', "MAGNET"), P("sLv", 300, 64, 0x2e86c1, 'r', "LV UP")};
		A shop = new A("U_12");
		for (int k = 0; k < 4; k++) {
			F f = new F().r(-154, -254 + k * 80, 308, 72, SEL);
			for (int i = 0; i < 4; i++) f.ia(item[i], -150, -250 + i * 80);
			shop.set(k, f.r(-150, 80, 300, 120, 0x0c1424).a(-150, 80, 300, 120)
					.i(P("buy", 150, 80, 0x30a040, 'r', "BUY"), -180, 240).i(P("back", 150, 80, 0xc03030, 'r', "BACK"), 30, 240));
		}
		shop.write();

		// U_02: score screen. Areas 0..3 number boxes, 4..6 medal places (top-left); A0 the medal.
		F ts = new F().r(-180, -320, 360, 640, 0x142040).i(P("score", 200, 50, 0x2c3e70, 'r', "SCORE"), -100, -290);
		String[] lab = {"RATE", "POINTS", "ENERGY", "KILLS"};
		for (int i = 0; i < 4; i++)
			ts.i(P("l" + lab[i], 130, 44, 0x2c3e70, 'r', lab[i]), -160, -200 + i * 70).r(-20, -200 + i * 70, 170, 44, 0x0a1020);
		for (int i = 0; i < 4; i++) ts.a(-20, -200 + i * 70, 170, 44);
		for (int i = 0; i < 3; i++) ts.o(-100 + i * 75, 120, 50, 50, 0x203050).a(-100 + i * 75, 120, 50, 50);
		new A("U_02").set(0, ts).set(1, new F().i(P("medal", 50, 50, 0xffd700, 'o', null), 0, 0)).act(1, 1).write();

		// U_14: tutorial prompts pointing at the icons: A0 bomb, A1 beam, A2 conversion (blinking).
		String tap = P("tap", 80, 30, 0xffe000, 'r', "TAP >");
		new A("U_14").set(1, new F().i(tap, 20, -87)).set(2, new F().i(tap, 20, -286)).set(3, new F().i(tap, 20, -190))
				.act(1, 4, 0, 4).act(2, 4, 0, 4).act(3, 4, 0, 4).write();

		// M_00: world map. F0 map (area 0 tap region, 1 previous, 2 next) with the cursor on level
		// 0; F1..F4 cursor on level 1..4, F5..F8 the same on a locked level (red).
		int[][] n = {{-90, 120}, {70, 60}, {-70, -20}, {80, -100}, {-30, -180}};
		String[] node = new String[5];
		for (int i = 0; i < 5; i++) node[i] = P("node" + i, 36, 36, 0x6080b0, 'o', "" + (i + 1));
		String open = P("ringOpen", 52, 52, 0xffe000, 'o', null), shut = P("ringShut", 52, 52, 0xff3030, 'o', null);
		A map = new A("M_00").set(0, new F().r(-160, -250, 320, 430, 0x203850).a(-160, -250, 320, 430)
				.ia(P("prev2", 120, 70, 0x4060a0, 'r', "PREV"), -170, 210).ia(P("next2", 120, 70, 0x4060a0, 'r', "NEXT"), 50, 210)
				.c(open, n[0][0], n[0][1]));
		for (int i = 0; i < 5; i++) map.fr.get(0).c(node[i], n[i][0], n[i][1]);
		for (int k = 1; k < 9; k++) {
			int l = k > 4 ? k - 4 : k;
			map.set(k, new F().o(n[0][0] - 28, n[0][1] - 28, 56, 56, 0x203850).c(node[0], n[0][0], n[0][1])
					.c(k > 4 ? shut : open, n[l][0], n[l][1]).c(node[l], n[l][0], n[l][1]));
		}
		map.acts(5, 0, 1).act(0, 20).write();
	}

	static void cutScenes() throws IOException {
		// C_00: story text (area 0) and skip box (area 1, bottom-right corner).
		F skip = new F().r(110, 260, 70, 60, 0x404070).a(110, 260, 70, 60);
		single("C_00", new F().r(-180, -320, 360, 640, 0x0a0a20).r(-160, -200, 320, 360, 0x181840).a(-160, -200, 320, 360).add(skip), 1);
		// C_01: the alien ship comes (A0, 7 frames), then text (F7, A1).
		String ufo = P("ufo", 160, 70, 0x9030c0, 'o', null);
		A c1 = new A("C_01");
		int[] s = new int[14];
		for (int k = 0; k < 7; k++) {
			c1.set(k, new F().r(-180, -320, 360, 640, 0x050510).c(ufo, 0, -260 + k * 25));
			s[2 * k] = k;
			s[2 * k + 1] = 3;
		}
		F t = new F().r(-180, -320, 360, 640, 0x050510).c(ufo, 0, -100).r(-160, 0, 320, 220, 0x201030).a(-160, 0, 320, 220);
		c1.set(7, t.add(skip)).act(s).act(7, 1).write();

		// A_00: level intro over the map. F0 READY, A3 runway lights, A1 GO!, F10 area 0 plane start.
		A a0 = new A("A_00").set(0, new F().c(P("ready", 200, 60, 0xffe000, 'r', "READY"), 0, -60));
		for (int k = 0; k < 3; k++) {
			F f = new F();
			for (int j = 0; j < 5; j++) f.r(-73, -280 + j * 120 + k * 40, 6, 16, 0xe0e0e0).r(67, -280 + j * 120 + k * 40, 6, 16, 0xe0e0e0);
			a0.set(1 + k, f);
		}
		a0.set(4, new F().c(P("go", 160, 80, 0x30c040, 'r', "GO!"), 0, 0)).set(5, new F().c(P("go2", 160, 80, 0xffffff, 'r', "GO!"), 0, 0));
		a0.set(10, new F().a(-30, 140, 60, 60)).act(0, 1).act(rep(2, 4, 5, 5, 5)).act(8, 1).act(rep(2, 1, 4, 2, 4, 3, 4)).write();
		// A_01: level clear banner (A1 once, 1.5 s).
		seq("A_01", 5, P("clear", 220, 70, 0xffe000, 'r', "CLEAR"), P("clear2", 220, 70, 0xffffff, 'r', "CLEAR")).act(rep(3, 0, 5, 1, 5)).write();
	}

	static void player() throws IOException {
		// X_0n: lv1..3 level/left/right frames (assets.md 5.3); 7 fire points then the hurt box.
		int[][] fr = {{85, 0, 4, 2, 15, 6, 22, 84, 68, 76}, {125, 0, 4, 2, 14, 6, 22, 108, 124, 116}, {65, 40, 24, 56, 48, 32, 64, 0, 18, 8}};
		int[] col = {0x30e0ff, 0x60b0ff, 0x40ffc0};
		for (int id = 0; id < 3; id++) {
			F[] pose = new F[3];
			for (int p = 0; p < 3; p++) {
				pose[p] = new F().c(P("X_0" + id + "uLR".charAt(p), p == 0 ? 44 : 36, 48, col[id], "uLR".charAt(p), null), 0, 0);
				for (int d : new int[] {0, -10, 10, -20, 20, -30, 30}) pose[p].a(d - 2, -26, 4, 4);
				pose[p].t(-8, -8, 16, 16, 1);
			}
			int[] f = fr[id];
			A a = new A("X_0" + id).fill(f[0], pose[0]);
			for (int lv = 0; lv < 3; lv++) {
				a.set(f[2 + lv * 3], pose[1]).set(f[3 + lv * 3], pose[2]);
				a.act(f[2 + lv * 3], 1).act(f[1 + lv * 3], 1).act(f[3 + lv * 3], 1);
			}
			a.act(f[1], 1).write();
		}
		single("X_03", sprite(P("X_03", 6, 16, 0xffff40, 'o', null), 0), 4);
		single("X_04", sprite(P("X_04", 8, 18, 0xffd700, 'o', null), 0), 7);
		single("X_05", sprite(P("X_05", 6, 12, 0xffffa0, 'o', null), 0), 12);
		new A("T_10").set(0, new F().c(P("hurt", 56, 56, 0xff6060, 'o', null), 0, 0)).fill(2, EMPTY).act(0, 2, 1, 2).write();
		new A("Z_02").set(0, new F().i(P("beamRay", 24, 600, 0xa0ffff, 'r', null), -12, -300).a(-12, -300, 24, 600))
				.set(1, new F().c(P("aura", 64, 64, 0x2060a0, 'o', null), 0, 0)).act(0, 1).act(1, 1).write();
		seq("K_00", 3, P("ex24", 24, 24, 0xff9020, 'o', null), P("ex40", 40, 40, 0xff9020, 'o', null),
				P("ex56", 56, 56, 0xffb040, 'o', null), P("ex72", 72, 72, 0xffd060, 'o', null)).write();
		String[] blast = new String[5];
		for (int i = 0; i < 5; i++) blast[i] = P("blast" + i, 80 * (i + 1), 80 * (i + 1), 0xfff0a0, 'o', null);
		seq("Z_00", 3, blast).write();
	}

	static void enemies() throws IOException {
		single("G_00", sprite(P("G_00", 40, 40, 0xb06020, 'r', null), 4), 1);
		single("G_05", sprite(P("G_05", 44, 44, 0xa05018, 'r', null), 4), 1);
		for (int i = 1; i < 4; i++) single("G_0" + i, sprite(P("G_0" + i, 36, 36, 0xc07030 - i * 0x100800, 'r', null), 4), 4);
		single("G_04", sprite(P("G_04", 48, 48, 0x984818, 'r', null), 4), 3);
		single("G_06", sprite(P("G_06", 40, 40, 0x505050, 'r', null), 4), 4);
		int[] red = {0xe03030, 0xd02848, 0xf04020, 0xc02020, 0xff3838, 0xe04858, 0xb01818, 0xf05030, 0xd03838};
		for (int i = 0; i < 9; i++) single("P_0" + i, sprite(P("P_0" + i, 32 + i % 3 * 10, 30 + i % 3 * 8, red[i], 'd', null), 4), 1);
		single("H_01", sprite(P("H_01", 30, 60, 0xa02040, 'o', null), 4), 1);
		single("J_01", sprite(P("J_01", 56, 44, 0xff7050, 'd', null), 4), 1);
		single("O_06", sprite(P("O_06", 24, 24, 0xff5000, 'o', null), 2), 4);
		// Bosses: area 0 a core box (also the hit box when the file is fired as a bullet), 1..12
		// bullet spawn points along the bottom, 13 the body. Actions alternate two frames.
		String[] b = {"O_00", "O_01", "O_02", "O_03", "O_04", "O_05"};
		int[] frames = {19, 31, 28, 16, 20, 60}, acts = {7, 7, 7, 8, 4, 6}, col = {0x7d3c98, 0x6c3483, 0x8e44ad, 0x5b2c6f, 0xa569bd, 0x4a235a};
		String ball = P("bossBall", 16, 16, 0xff40ff, 'o', null);
		for (int i = 0; i < 6; i++) {
			F f = new F().c(P(b[i], 200, 110, col[i], 'o', null), 0, 0).a(-20, -20, 40, 40);
			for (int k = 0; k < 12; k++) f.a(-96 + k * 17, 40, 10, 10);
			A a = new A(b[i]).fill(frames[i], f.a(-96, -50, 192, 100)).acts(acts[i], 0, 4, 1, 4);
			if (i == 2) a.set(20, sprite(ball, 0)).act(20, 1);
			if (i == 3) a.set(5, sprite(ball, 0)).acts(11, 5, 1);
			a.write();
		}
		int[] eb = {0xff4080, 0xff4080, 0xff2060, 0xff60a0, 0xff3090, 0xff80c0, 0xff40ff};
		String[] en = {"B_09", "B_11", "B_12", "B_13", "B_14", "B_15", "O_07"};
		for (int i = 0; i < 7; i++) single(en[i], sprite(P(en[i], 10 + i % 4 * 2, 10 + i % 4 * 2, eb[i], 'o', null), 0), 1);
	}

	static void effects() throws IOException {
		seq("baozha", 2, P("flash", 28, 28, 0xffffff, 'o', null), P("flash2", 16, 16, 0xffffa0, 'o', null)).write();
		A t5 = seq("T_05", 3, P("ex30", 30, 30, 0xff9020, 'o', null), P("ex50", 50, 50, 0xffb040, 'o', null), P("ex70", 70, 70, 0xffd060, 'o', null));
		t5.acts(6, t5.act.get(0)).write();
		new A("T_16").set(0, new F().c(P("warning", 260, 60, 0xd01010, 'r', "WARNING"), 0, 0)).fill(2, EMPTY).act(rep(4, 0, 5, 1, 5)).write();
		int[] size = {16, 20, 24, 30};
		for (int i = 0; i < 4; i++) single("E_0" + (i + 2), sprite(P("E_0" + (i + 2), size[i], size[i], 0x60ff60, 'o', null), 0), 1);
		single("zhandan", sprite(P("zhandan", 26, 26, 0x20c040, 'r', "UP"), 0), 1);
	}

	static void defs() throws IOException {
		try (DataOutputStream o = data("/rpg/def/MapList.bin")) {
			types(o, 2, 2, 2, 2, 2, 2, 3, 3, 2, 2, 2);
			o.writeInt(1);
			for (int v : new int[] {0, 0, 0, 1, 0, 0}) o.writeInt(v);
			o.writeUTF("");
			o.writeUTF("");
			for (int v : new int[] {0, 0, 0}) o.writeInt(v);
		}
		try (DataOutputStream o = data("/rpg/def/sce01.bin")) {
			types(o, 2, 2, 2, 2, 2, 2, 2, 2);
			o.writeInt(0);
		}
		try (DataOutputStream o = data("/rpg/def/PlaneLevel.bin")) {
			types(o, 2, 2, 2, 2, 2);
			o.writeInt(3);
			for (int i = 0; i < 3; i++) for (int v : new int[] {i, 1, 100, 5, 10}) o.writeInt(v);
		}
	}
}
