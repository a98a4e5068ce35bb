package javax.microedition.media;

/** MIDP media player with its life-cycle states. */
public interface Player {
	int UNREALIZED = 100;
	int REALIZED = 200;
	int PREFETCHED = 300;
	int STARTED = 400;
	int CLOSED = 0;

	void realize() throws MediaException;

	void prefetch() throws MediaException;

	void start() throws MediaException;

	void stop() throws MediaException;

	void close();

	/** -1 loops without end; n plays n times. */
	void setLoopCount(int count);

	int getState();
}
