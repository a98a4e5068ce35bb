/*
 * Wraps one looping MIDI player loaded from /rpg/sound/<id>.mid, and getMediaPlayer chooses the
 * track from the active subsystem. The constructor realizes and prefetches the player so that play
 * can start it at once. stop, play and release check the player state first, so they do nothing
 * when setup failed or after release.
 */
package framework.snd;

import framework.SimpleGame;
import framework.SubSys;
import framework.bll.EnemyManager;
import framework.bll.MapControl;
import framework.cover.CoverManager;
import framework.util.CatLog;
import framework.util.Tool;

import java.io.DataInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class MediaPlayer {
    private Player sound;

    /**
     * 
     * 设置音效
     * 
     */
    public static MediaPlayer getMediaPlayer(SimpleGame main, SubSys subSys) {
        // Track "2" plays on a MapControl while EnemyManager.haveBoss is set, and "1" plays on a
        // MapControl otherwise; a CoverManager or any other subsystem gets "0".
        MediaPlayer m = null;
        System.out.println("getMediaPlayer");
        if (subSys instanceof CoverManager) {
            m = new MediaPlayer("0");
        } else if (subSys instanceof MapControl) {
            if (EnemyManager.haveBoss) {
                m = new MediaPlayer("2");
            } else { 
                m = new MediaPlayer("1");
            }
        }else{
            m=new MediaPlayer("0");
        }
        return m;
    }

    public MediaPlayer(String sndId) {
            String fileName = "/rpg/sound/" + sndId + ".mid";
            DataInputStream dataInputStream = Tool.getDataInputStream(fileName);
            try {
                sound = Manager.createPlayer(dataInputStream, "audio/midi");
                sound.realize();
                sound.prefetch();
                // A loop count of -1 makes the track repeat without end; the two-argument
                // constructor takes the count instead.
                sound.setLoopCount(-1);
            } catch (Exception e) {
                // On failure the error is logged but the object still exists, with sound either
                // null or not prefetched.
                CatLog.printError(e);
            }
    }

    public MediaPlayer(String sndId, int loop) {
            String fileName = "/rpg/sound/" + sndId + ".mid";
            DataInputStream dataInputStream = Tool.getDataInputStream(fileName);
            try {
                sound = Manager.createPlayer(dataInputStream, "audio/midi");
                sound.realize();
                sound.prefetch();
                sound.setLoopCount(loop);
            } catch (Exception e) {
                CatLog.printError(e);
            }
    }

    public void stop() {
            if (sound != null && sound.getState() == Player.STARTED) {
                try {
                    sound.stop();
                } catch (MediaException e) {
                    CatLog.printError(e);
                }
            }
    }

    public void play() {
            // A stopped player returns to PREFETCHED, so play after stop resumes it; a player that
            // was never prefetched is ignored.
            if (sound != null && sound.getState() == Player.PREFETCHED) {
                try {
                    sound.start();
                } catch (MediaException e) {
                    CatLog.printError(e);
                }
            }
    }

    public void release() {
            if (sound != null) {
                sound.close();
                sound = null;
            }
    }
}
