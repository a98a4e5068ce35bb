/*
 * Animates cloud sprites drifting over the scene. The constructor loads two textures, derives a
 * respawn range from each texture's size, and gives every cloud a random position, speed and
 * texture. fogShape true selects texture 0 and false selects texture 1; the size and offset arrays
 * are indexed by texture, the rest by cloud. paint both draws and moves the clouds, so each call
 * advances every cloud one step, while logic does nothing. clear hides the cell before nulling the
 * arrays, so paint returns early afterwards.
 */
package framework.bll;

import framework.Global;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Fog extends MapCell{
	//云雾纹理的数目
	private final int fogImageSum = 2;
	// 云朵的数量
	private final int fogSum = 10;

	// 云朵移动的最大速度
	private final int fogSpeedMax = 8;

	// 区间内云朵移动的速度
	private final int[] fogSpeedRange = { 4, 8 };

	// 云雾方向
	private int fogType;

	// 云雾纹理图片
	private Image[] fogImage;

	// 云雾的宽高
	private int[] fogwidth;
	private int[] fogheight;

	// 偏移量
	private int[] negativeOffset;
	private int[] positiveOffset;

	// 云雾坐标
	private int[] mcx;
	private int[] mcy;
	// 云雾的移动速度
	private int[] fogSpeed;

	// 云朵纹理样式
	private boolean[] fogShape;
	
	public Fog(int layer){
		setVisible(true);
		this.cellType = CellType.OTHER;
		this.layer = layer;
		//云雾的方向
		this.fogType = 1;
		//加载云雾纹理
		fogImage = new Image[fogImageSum];
		//云雾的大小
		fogwidth = new int[fogImageSum];
		fogheight = new int[fogImageSum];
		//云雾偏移量
		negativeOffset = new int[fogImageSum];
		positiveOffset = new int[fogImageSum];
		for (int i = 0; i < fogImageSum; i++) {
			fogImage[i] = Tool.getImage("/rpg/map/fog" + i + ".png");
	        //获取图片的宽度和高度
			fogwidth[i] = fogImage[i].getWidth();
			fogheight[i] = fogImage[i].getHeight();
            //判断云雾的方向
			if (fogType == 0 || fogType == 1) {
				// For vertical drift a cloud respawns at an x that starts half a texture width
				// left of the scene and spans one scene width; for example, width 100 and
				// sceneWidth 240 give a range of -50 to 190.
				negativeOffset[i] = -(fogwidth[i] >> 1);
				positiveOffset[i] = negativeOffset[i]+ Global.sceneWidth;
			} else {
			    negativeOffset[i] = -(fogheight[i] >> 1);
				positiveOffset[i] = negativeOffset[i]+ Global.sceneHeight;
			}
		}
		//开辟云朵的存储空间
		mcx = new int[fogSum];
		mcy = new int[fogSum];
		fogSpeed = new int[fogSum];
		fogShape = new boolean[fogSum];
		for (int i = 0; i < fogSum; i++) {
			//设置云朵的位置
			mcx[i] = Tool.getRandom(Global.scrWidth);
			mcy[i] = Tool.getRandom(Global.scrHeight);

			//方向为0或2时云朵以最大速度移动，否则为区间随机
			if (fogType == 0 || fogType == 2) {
				fogSpeed[i] = fogSpeedMax;
			} else {
				// fogType is fixed at 1 above, so this branch runs and each cloud's speed comes
				// from Tool.getRandomIn over the 4 to 8 range.
				fogSpeed[i] = Tool.getRandomIn(fogSpeedRange[0], fogSpeedRange[1]);
			}
			//云朵的形状随机
			fogShape[i] = Tool.getRandomBoolean();
		}
	}
	
	//清理资源
	public void clear() {
		this.setVisible(false);
		if (fogImage != null) {
			for (int i = 0; i < fogImageSum; i++) {
				fogImage[i] = null;
			}
		}

		fogImage = null;
		fogwidth = null;
		fogheight = null;
		negativeOffset = null;
		positiveOffset = null;
		mcx = null;
		mcy = null;
		fogSpeed = null;
		fogShape = null;
	}

	/** 逻辑实现 */
	public void logic() {
		if (!isVisible()){
			return;
		}
	}

	/** 图像绘画 */
	public void paint(Graphics g) {
		if (!isVisible()){
			return;
		}
		
		for (int i = 0; i < fogSum; i++) {
			g.drawImage(fogShape[i] ? fogImage[0] : fogImage[1], mcx[i],
					mcy[i], Graphics.LEFT | Graphics.TOP);
			
			//方向为0或1时纵向移动
			if (fogType == 0 || fogType == 1) {
				//移动云朵纵坐标
				mcy[i] += fogSpeed[i];

				int leftx = fogShape[i] ? negativeOffset[0] : negativeOffset[1];

				int rightx = fogShape[i] ? positiveOffset[0] : positiveOffset[1];

				//如果超出屏幕底部重置云朵位置
				if (mcy[i] > Global.sceneHeight) {
					// A cloud that falls past the scene bottom gets a new random x within its
					// texture's range and restarts one texture height above the top, so it slides
					// back in.
					mcx[i] = Tool.getRandomIn(leftx, rightx);
					mcy[i] = -(fogShape[i] ? fogheight[0] : fogheight[1]);
				} else {
					if (mcy[i] + (fogShape[i] ? fogheight[0] : fogheight[1]) < 0) {
						mcx[i] = Tool.getRandomIn(leftx, rightx);
						mcy[i] = Global.sceneHeight;
					} 
				}
			} else {
				// Horizontal drift applies the same wrap with x and y swapped: past the right edge
				// a cloud restarts one texture width left of the scene at a random y.
				mcx[i] += fogSpeed[i];

				int lefty = 0;
				if(fogShape[i]){
					lefty = negativeOffset[0];
				}else{
				   lefty = negativeOffset[1];
				}
				
				int righty = 0;
				if(fogShape[i]){
					righty = positiveOffset[0];
				}else{
					righty = positiveOffset[1];
				}
				
				if (mcx[i] > Global.sceneWidth) {
					mcy[i] = Tool.getRandomIn(lefty, righty);
					mcx[i] = -(fogShape[i] ? fogwidth[0] : fogwidth[1]);
				} else {
					if (mcx[i] + (fogShape[i] ? fogwidth[0] : fogwidth[1]) < 0) {
						mcy[i] = Tool.getRandomIn(lefty, righty);
						mcx[i] = Global.sceneWidth;
					} 
				}
			}
		}
	}
}
