/*
 * Plays a scripted cutscene as a subsystem. read parses a .scene file into layers, special
 * keyframes and a camera path, optionally on a map, and start switches the game to this subsystem.
 * Each logic call runs the special keyframes due at currFrame and advances one frame, until stop
 * hands control back to game.mm. paint fills the screen and lets the camera draw the frame, and
 * drawLayer paints the layers tier by tier.
 */
package framework.trailer;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.map.perspective.PMap;
import framework.storage.DataBase;
import framework.trailer.keyFrame.Dialog;
import framework.trailer.keyFrame.Effect;
import framework.trailer.keyFrame.SpecialFrame;
import framework.util.CatLog;
import framework.util.Point;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * 过场动画
 *
 */
public class Movie implements SubSys {

    public static final int NONE_MAP = 0;

    public static final int WITH_MAP = 1;

    public SimpleGame game;

    public PMap map;

    /**
     * 图层 0（底层）- 1（普通层） - 2（上层）
     */
    public Layer[] layers;

    /**
     * The same Layer objects as in layers, split by their tier value.
     */
    public Layer[] layers_bottom;
    public Layer[] layers_normal;
    public Layer[] layers_top;

    /**
     * 镜头控制
     */
    public CameraList camera;

    /**
     * 关键帧
     */
    public SpecialFrame[] keyframes;

    /**
     * The last frame number read from the scene; playback runs currFrame from 0 up to it.
     */
    public int time;

    public int currFrame;

    public int mode;

    public boolean playing;

    /**
     * True only when read loaded a map other than the one game.mm shows; start and stop then
     * switch to that map and back.
     */
    public boolean newMap;

    public Movie(SimpleGame game) {

        this.game = game;
    }

    @Override
    public void init() {
    }

    @Override
    public void paint(Graphics g) {
		// The screen is filled before the camera paints, so areas it does not cover keep this
		// color.
		g.setColor(0xFF000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        if (camera != null) {
        	camera.paint(g, currFrame);
		}
    }


    /**
     * 
     * 画图层
     * 
     */
    public void drawLayer(Graphics g, int viewX, int viewY) {
        // Draws bottom, then normal, then top, so later tiers appear over earlier ones.
        int i = 0;
        for (i = 0; i < layers_bottom.length; i++) {
            layers_bottom[i].paint(g, viewX, viewY);
        }
        for (i = 0; i < layers_normal.length; i++) {
            layers_normal[i].paint(g, viewX, viewY);
        }
        for (i = 0; i < layers_top.length; i++) {
            layers_top[i].paint(g, viewX, viewY);
        }
        
    }

    @Override
    public void clear() {
        // Layer sprites are taken off the map only in WITH_MAP mode. camera is used without a null
        // check, so clear expects read to have created one.
        if (layers_normal != null && mode == WITH_MAP) {
            map.removeSprites(layers_bottom, 0);
            map.removeSprites(layers_normal, 1);
            map.removeSprites(layers_top, 2);
        }
        layers_bottom = null;
        layers_normal = null;
        layers_top = null;
        if (keyframes != null) {
            for (int i = 0; i < keyframes.length; i++) {
                keyframes[i] = null;
            }
            keyframes = null;
        }
        camera.release();
        camera = null;
    }

    @Override
    public void pointerDragged(int x, int y) {
    }

    @Override
    public void pointerReleased(int x, int y) {
    }

    @Override
    public void pointerPressed(int x, int y) {
    }

    /**
     * 
     * 取得镜头的当前位置
     * 
     */
    public Point getCameraLoc() {
        return camera.getLoc(currFrame);
    }

    /**
     * 
     * 读取过场控制脚本
     * 
     */
    public void read(String fileName) {
    	// The scene layout is a short frame count, a UTF map name (empty for none), a byte layer
    	// count with the layers, a byte count of typed special keyframes, then the camera data.
    	// Any exception is logged and stops reading, leaving the later fields as they were.
    	if (!fileName.endsWith(".scene")) {
        	fileName += ".scene";
		}
        try {
            DataInputStream din = Tool.getDataInputStream("/rpg/scene/" + fileName);
            time = din.readShort();
            String mapName = din.readUTF();
            if (mapName.equals("")) {
                mode = NONE_MAP;
                newMap = false;
            } else {
                mode = WITH_MAP;
                if (!mapName.endsWith(".map")) {
                	mapName += ".map";
				}
                // Reuses the current map when the names match. Only a newly loaded map sets
                // newMap, which makes start and stop switch systems with the CHANGE_BLOCK/true
                // arguments.
                if (game.mm.map.mapName.equals(mapName)) {
                    map = game.mm.map;
                    newMap = false;
                } else {
                    map = new PMap(game.mm);
                    map.loadMap(mapName, 0, 0, true, false);
                    newMap = true;
                }
            }
            // Uses two passes: the first counts the layers in each tier to size the arrays, and
            // the second fills them in file order. A tier value other than 0 or 1 counts as top.
            int layerSum = din.readByte();
            Layer[] tempLayers = new Layer[layerSum];
            int top = 0;
            int normal = 0;
            int bottom = 0;
            for (int i = 0; i < layerSum; i++) {
                Layer layer = new Layer(i, this);
                layer.read(din);
                tempLayers[i] = layer;
                if (layer.layer == 0) {
                    bottom++;
                } else if (layer.layer == 1) {
                    normal++;
                } else {
                    top++;
                }
            }
            layers = tempLayers;
            layers_normal = new Layer[normal];
            layers_bottom = new Layer[bottom];
            layers_top = new Layer[top];
            normal = 0;
            bottom = 0;
            top = 0;
            for (int i = 0; i < layerSum; i++) {
                if (tempLayers[i].layer == 1) {
                    layers_normal[normal] = tempLayers[i];
                    normal++;
                } else if(tempLayers[i].layer==0){
                    layers_bottom[bottom] = tempLayers[i];
                    bottom++;
                }else{
                    layers_top[top] = tempLayers[i];
                    top++;
                }
            }
            // The tier arrays go into map sprite tiers 0, 1 and 2, and clear and stop remove them
            // again.
            if (mode == WITH_MAP) {
                map.insertSprites(layers_bottom, 0);
                map.insertSprites(layers_normal, 1);
                map.insertSprites(layers_top, 2);
            }
            int frameSum = din.readByte();
            keyframes = new SpecialFrame[frameSum];
            for (int i = 0; i < frameSum; i++) {
                SpecialFrame kf = null;
                // Type 0 builds a Dialog and type 1 an Effect; any other type leaves a null entry.
                switch (din.readByte()) {
	                case 0:
	                    kf = new Dialog();
	                    kf.read(din);
	                    break;
	                case 1:
	                    kf = new Effect();
	                    kf.read(din);
	                    break;
                }
                keyframes[i] = kf;
            }
            camera = new CameraList();
            camera.read(din,this);
        } catch (Exception e) {
            CatLog.printError(e);
        }
    }

    @Override
    public void load(DataInputStream din) throws IOException {

    }

    @Override
    public void save(DataBase dataBase) {

    }

    /**
     * 
     * 开始播放过场动画
     * 
     */
    public void start() {

        playing = true;
        currFrame = 0;
        // A newly loaded map passes CHANGE_BLOCK and true as the last argument; a reused or absent
        // map passes -1 and false.
        if (newMap) {
            game.setCurrSys(game.movie, SimpleGame.CHANGE_BLOCK, true, true,
                    true);
        } else {
            game.setCurrSys(game.movie, -1, true, true, false);
        }

    }

    /**
     * 
     * 停止播放过场动画
     * 
     */
    public void stop() {

        playing = false;
        // When the cutscene has its own map, that map is released and game.mm's map reloaded
        // before switching back. Otherwise the layer sprites are removed from the shared map and
        // its sprites are marked for resorting.
        if (newMap) {
            map.release();
            map = null;
            game.mm.map.reload();
            game.setCurrSys(game.mm, SimpleGame.CHANGE_BLOCK, true, true, true);
        } else {
            if (mode == WITH_MAP) {
                map.needSortSpr=true;
                map.removeSprites(layers_bottom, 0);
                map.removeSprites(layers_normal, 1);
                map.removeSprites(layers_top, 2);
                map = null;
            }
            game.setCurrSys(game.mm, -1, false, false, false);
        }
    }

    /**
     * 
     * 播放下一帧
     * 
     */
    public void nextFrame() {

        // With time 3, logic runs at frames 0, 1, 2 and 3, and the call at frame 3 stops the movie
        // after that frame's keyframes have run.
        if (currFrame < time) {
            currFrame++;
        } else {
            stop();
        }
    }

    @Override
    public void logic() {

        // Playback, keyframes included, pauses while Global.isTextBoxActive is set. Each keyframe
        // whose frame equals currFrame runs before the frame advances.
        if (playing && !Global.isTextBoxActive) {
            if (keyframes != null) {
                for (int i = 0; i < keyframes.length; i++) {
                    if (keyframes[i].frame == currFrame) {
                        keyframes[i].execute();
                    }
                }
            }
            nextFrame();
        }
    }

}
