/*
 * One animated sprite track of a cutscene, placed on the movie's map as a Block. read loads its
 * tier, its active frame range, its keyframes and its animation. For each movie frame, getLoc
 * interpolates the position between keyframes, getActionNo picks the animation action and
 * getFrameDuration gives the time within that action. paint and inScreen combine these three with
 * movie.currFrame, and the lookups assume keyframes are in ascending frameId order.
 */
package framework.trailer;

import framework.animation.Frame;
import framework.animation.Playerr;
import framework.map.sprite.Block;
import framework.util.Point;
import framework.util.Rectangle;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * 图层
 *
 */
public class Layer extends Block {

    public int id;

    public int start;

    public int end;

    /**
     * The drawing tier read from the file: Movie treats 0 as bottom, 1 as normal and any other
     * value as top.
     */
    public int layer;

    private Movie movie;

    public KeyFrame[] keyframes;

    private Playerr animPlayer;

    private String animName;

    public boolean selected;

    public Layer(int id, Movie movie) {

        this.movie = movie;
        this.id = id;
    }
    
    @Override
    public void paint(Graphics g, int viewX, int viewY) {
    	if (inFrame(movie.currFrame)) {
    		Point pt = getLoc(movie.currFrame);
    		int actionId = getActionNo(movie.currFrame);
    		Frame f = animPlayer.getAction(actionId).getFrame(getFrameDuration(movie.currFrame));
    			f.paintFrame(g, pt.x - viewX, pt.y - viewY);
    	}
    }

    /**
     *
     * 当前帧的动作编号
     *
     */
    private int getActionNo(int frame) {
        // Returns the action of the keyframe just before the first one that lies past frame. With
        // keyframes at 0 (action 2) and 10 (action 3), frame 5 gives 2. When no keyframe lies past
        // frame, 0 is returned.
        for (int i = 1; i < keyframes.length; i++) {
            KeyFrame kf = keyframes[i];
            if (kf.frameId > frame) {
                return keyframes[i - 1].actionId;
            }
        }
        return 0;
    }

    /**
     *
     * 取得当前帧动作动画的时间
     *
     */
    private int getFrameDuration(int frame) {
        KeyFrame currKf = null;
        int currKfIndex = -1;
        KeyFrame startKf = null;
        // The result equals frame minus the frameId of the first keyframe in the run of equal
        // actions that ends at the current keyframe. With keyframes 0 (a), 4 (a) and 8 (b), frame
        // 6 gives 6 and frame 8 gives 0, while frame 9, past the last keyframe, gives -1.
        for (int i = 0; i < keyframes.length; i++) {
            KeyFrame kf = keyframes[i];
            if (kf.frameId > frame) {
                currKf = keyframes[i - 1];
                currKfIndex = i - 1;
                break;
            } else if (kf.frameId == frame) {
                currKf = kf;
                currKfIndex = i;
                break;
            }
        }
        if (currKf != null) {
            for (int i = currKfIndex - 1; i > -1; i--) {
                KeyFrame kf = keyframes[i];
                if (kf.actionId != currKf.actionId) {
                    startKf = keyframes[i + 1];
                    break;
                }
            }
            if (startKf == null) {
                startKf = keyframes[0];
            }
        } else {
            return -1;
        }
        int kfFrame = currKf.frameId - startKf.frameId;
        return frame - currKf.frameId + kfFrame;
    }

    public boolean inFrame(int frame) {
        return frame >= start && frame <= end;
    }

    public Point getLoc(int frame) {
        Point pt = null;
        for (int i = 1; i < keyframes.length; i++) {
            KeyFrame kf = keyframes[i];
            KeyFrame preKf = keyframes[i - 1];
            // Interpolates between the first keyframe at or after frame and the keyframe before
            // it. With the earlier keyframe at frame 0, (0,0), and the later at frame 10,
            // (100,50), frame 3 gives (30,15) by integer division.
            if (kf.frameId < frame) {
                continue;
            }
            int xLen = kf.paths.x - preKf.paths.x;
            int yLen = kf.paths.y - preKf.paths.y;
            int lastFrame = kf.frameId - preKf.frameId;
            int inFrame = frame - preKf.frameId;
            pt = new Point(preKf.paths.x + xLen * inFrame / lastFrame, preKf.paths.y + yLen * inFrame / lastFrame);
            break;
        }
        if (pt == null) {
            // When no segment covers the frame, the layer is placed far off screen; the result is
            // also stored in the Block x and y fields.
            pt = new Point(-10000, -10000);
        }
        x = pt.x;
        y = pt.y;
        return pt;
    }

    public void read(DataInputStream din) throws IOException {

        layer = din.readByte();
        start = din.readShort();
        end = din.readShort();
        int keyFrameLen = din.readShort();
        keyframes = new KeyFrame[keyFrameLen];
        for (int i = 0; i < keyFrameLen; i++) {
            KeyFrame kf = new KeyFrame();
            kf.read(din);
            keyframes[i] = kf;
        }
        animName = din.readUTF();
        animPlayer = new Playerr("/rpg/sprite/" + animName);
    }

     @Override
     public void reload(){
         animPlayer = new Playerr("/rpg/sprite/" + animName);
     }

     @Override
     public void clear(){
         if(animPlayer!=null)
             animPlayer.clear();
         animPlayer=null;
     }

    public int getTotalLastFrame() {
        return end - start;
    }

    public int getStartFrame() {
        return start;
    }

    public int getEndFrame() {
        return end;
    }

    /* (non-Javadoc)
     * @see framework.map.sprite.Block#inScreen(int, int, int, int)
     */
    @Override
    public boolean inScreen(int viewX, int viewY, int scrWidth, int scrHeight) {
    	Point pt = getLoc(movie.currFrame);
    	// Shifts the location by the movie map's view, then tests the current animation frame's
    	// rectangle against the given view; touching edges count as overlap.
    	pt.translate(-movie.map.viewX, -movie.map.viewY);
    	
    	int actionId = getActionNo(movie.currFrame);
		Frame f = animPlayer.getAction(actionId).getFrame(getFrameDuration(movie.currFrame));

    	Rectangle rect = f.getRectangle();
    	rect.translate(pt);
    	return (rect.x + rect.width >= viewX && rect.x <= viewX + scrWidth
    			&& rect.y + rect.height >= viewY && rect.y <= viewY + scrHeight);
    }
}
