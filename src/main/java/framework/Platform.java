package framework;

/**
 * The host the game draws on (MyGameCanvas).
 */
public interface Platform {
	void exit();

	void repaint();

	void serviceRepaints();
}
