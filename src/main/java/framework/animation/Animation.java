package framework.animation;

import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.microedition.lcdui.Image;

/**
 * The data of one animation file, shared by every Playerr opened on the same path. File layout
 * (DataInputStream, big-endian):
 * <pre>
 * byte imageCount; imageCount x UTF imagePath
 * short frameCount; frameCount x {
 *   byte pieceCount; pieceCount x { byte kind (0 image, 1 rect, 2 ellipse); short x, y, w, h;
 *                                   int imageIndex (kind 0) or 0xRRGGBB }
 *   byte areaCount;  areaCount x { short x, y, w, h; byte type } }
 * byte actionCount; actionCount x { byte stepCount; stepCount x { short frame; byte ticks } }
 * </pre>
 */
public class Animation {
	private static final HashMap<String, Animation> files = new HashMap<String, Animation>();
	private static final HashMap<String, Image> images = new HashMap<String, Image>();

	/** The path as given to the Playerr. */
	public String path;
	Frame[] frames;
	Action[] actions;

	/** Loads a file once; a path without an extension opens the ".bin" file of that name. */
	static synchronized Animation get(String path) {
		Animation a = files.get(path);
		if (a == null) {
			String file = path.lastIndexOf('.') > path.lastIndexOf('/') ? path : path + ".bin";
			a = new Animation();
			a.path = path;
			try {
				a.read(Tool.getDataInputStream(file));
			} catch (IOException e) {
				throw new RuntimeException("bad animation " + file, e);
			}
			files.put(path, a);
		}
		return a;
	}

	private void read(DataInputStream in) throws IOException {
		Image[] img = new Image[in.readByte()];
		for (int i = 0; i < img.length; i++) {
			String p = in.readUTF();
			img[i] = images.get(p);
			if (img[i] == null) {
				img[i] = Tool.getImage(p);
				images.put(p, img[i]);
			}
		}
		frames = new Frame[in.readShort()];
		for (int f = 0; f < frames.length; f++) {
			Frame fr = frames[f] = new Frame();
			int n = in.readByte();
			fr.kind = new int[n];
			fr.px = new int[n];
			fr.py = new int[n];
			fr.pw = new int[n];
			fr.ph = new int[n];
			fr.colour = new int[n];
			fr.image = new Image[n];
			int x0 = Integer.MAX_VALUE, y0 = x0, x1 = Integer.MIN_VALUE, y1 = x1;
			for (int i = 0; i < n; i++) {
				fr.kind[i] = in.readByte();
				x0 = Math.min(x0, fr.px[i] = in.readShort());
				y0 = Math.min(y0, fr.py[i] = in.readShort());
				x1 = Math.max(x1, fr.px[i] + (fr.pw[i] = in.readShort()));
				y1 = Math.max(y1, fr.py[i] + (fr.ph[i] = in.readShort()));
				fr.colour[i] = in.readInt();
				if (fr.kind[i] == Frame.IMAGE)
					fr.image[i] = img[fr.colour[i]];
			}
			fr.areas = new CollisionArea[in.readByte()];
			for (int i = 0; i < fr.areas.length; i++) {
				CollisionArea c = fr.areas[i] = new CollisionArea();
				c.x = in.readShort();
				c.y = in.readShort();
				c.width = in.readShort();
				c.height = in.readShort();
				c.type = in.readByte();
				if (n == 0) {
					x0 = Math.min(x0, c.x);
					y0 = Math.min(y0, c.y);
					x1 = Math.max(x1, c.x + c.width);
					y1 = Math.max(y1, c.y + c.height);
				}
			}
			if (x0 <= x1) {
				fr.rx = x0;
				fr.ry = y0;
				fr.rw = x1 - x0;
				fr.rh = y1 - y0;
			}
		}
		actions = new Action[in.readByte()];
		for (int a = 0; a < actions.length; a++) {
			Action ac = actions[a] = new Action();
			int n = in.readByte();
			ac.frames = new Frame[n];
			ac.ticks = new int[n];
			for (int i = 0; i < n; i++) {
				ac.frames[i] = frames[in.readShort()];
				ac.length += ac.ticks[i] = in.readByte();
			}
		}
	}
}
