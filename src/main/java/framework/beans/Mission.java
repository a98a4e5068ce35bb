package framework.beans;

/**
 * A mission (Global.missions), built from one def record: int, int, UTF, UTF.
 */
public class Mission {
	public int id;
	public int type;
	public String name;
	public String info;
	/** 0 = not started (MapManager.resetMission). */
	public int state;

	public Mission(int id, int type, String name, String info) {
		this.id = id;
		this.type = type;
		this.name = name;
		this.info = info;
	}
}
