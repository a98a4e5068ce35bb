package framework.bll;

import javax.microedition.lcdui.Graphics;

/**
 * Base for map objects; logic() and paint() are empty hooks that subclasses override. Fog uses
 * CellType.OTHER.
 */
public class MapCell {
	// 格子左上角坐标
	public int mcx;
	public int mcy;
	// 格子移动的方向
	public int mcvx, mcvy;
	// 格子的类型
	public int cellType;
	// 格子的生命时间
	public int time;
	// 格子所在图层
	public int layer;
	// 格子是否显示
	private boolean visible = true;

	public MapCell() {

	}
	// 格子是否显示
		public void setVisible(boolean b) {
			visible = b;
		}
		public boolean isVisible() {
			return visible;
		}
    
	// 设置格子位置
	public void setPosition(int x, int y) {
		mcx = x;
		mcy = y;
	}
	// 格子逻辑
	public void logic() {

	}
	// 绘画
	public void paint(Graphics g) {

	}
}
