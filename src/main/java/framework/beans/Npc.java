package framework.beans;

/**
 * An NPC definition (Global.npcList): three strings in file order.
 */
public class Npc {
	public String name;
	public String sprite;
	public String script;

	public Npc(String name, String sprite, String script) {
		this.name = name;
		this.sprite = sprite;
		this.script = script;
	}
}
