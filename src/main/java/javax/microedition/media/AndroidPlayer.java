/*
 * Each life-cycle call first runs the steps before it, so start alone realizes and prefetches; a
 * call made in a later state returns without effect. The completion callback also writes state,
 * and the volatile field makes that write visible to callers on other threads.
 */
package javax.microedition.media;

import android.media.MediaPlayer;

import java.io.File;

/**
 * Player over android.media.MediaPlayer playing a file: realize sets the data source, prefetch
 * prepares, start plays (or resumes), stop pauses. Any failure surfaces as MediaException.
 */
class AndroidPlayer implements Player {
	private final File file;
	private MediaPlayer mp;
	private volatile int state = UNREALIZED;
	private int loopCount = 1;
	/** Plays left in the current run when loopCount > 1. */
	private int playsLeft;

	AndroidPlayer(File file) {
		this.file = file;
	}

	public void realize() throws MediaException {
		if (state != UNREALIZED) {
			return;
		}
		try {
			mp = new MediaPlayer();
			mp.setDataSource(file.getPath());
		} catch (Exception e) {
			throw new MediaException(file + ": " + e);
		}
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer p) {
				// Counts down the plays of this run: with loopCount 3, playsLeft goes 3, 2, 1, so
				// two completions restart and the third leaves the player PREFETCHED.
				if (--playsLeft > 0) {
					p.start();
				} else {
					state = PREFETCHED;
				}
			}
		});
		state = REALIZED;
	}

	public void prefetch() throws MediaException {
		realize();
		// Only REALIZED goes on to prepare, so a second prefetch, or one after start or close,
		// does nothing.
		if (state != REALIZED) {
			return;
		}
		try {
			mp.prepare();
		} catch (Exception e) {
			throw new MediaException(file + ": " + e);
		}
		state = PREFETCHED;
	}

	public void start() throws MediaException {
		prefetch();
		if (state != PREFETCHED) {
			return;
		}
		try {
			// Reset on each start, so a stop then a start begins a full run of loopCount plays
			// again.
			mp.setLooping(loopCount == -1);
			playsLeft = loopCount;
			mp.start();
		} catch (Exception e) {
			throw new MediaException(file + ": " + e);
		}
		state = STARTED;
	}

	public void stop() throws MediaException {
		if (state != STARTED) {
			return;
		}
		try {
			mp.pause();
		} catch (Exception e) {
			throw new MediaException(file + ": " + e);
		}
		state = PREFETCHED;
	}

	public void close() {
		if (mp != null) {
			mp.release();
			mp = null;
		}
		// Removes the cache copy that Manager.createPlayer wrote.
		file.delete();
		state = CLOSED;
	}

	public void setLoopCount(int count) {
		loopCount = count;
	}

	public int getState() {
		return state;
	}
}
