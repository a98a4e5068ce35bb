package framework.beans;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An enemy kind (Global.enemys). Record: UTF name, UTF sprite, int hp, int attack.
 */
public class EnemyTemplate {
	public int id;
	public String name;
	public String sprite;
	public int hp;
	public int attack;

	public EnemyTemplate(int id) {
		this.id = id;
	}

	public void read(DataInputStream din) throws IOException {
		name = din.readUTF();
		sprite = din.readUTF();
		hp = din.readInt();
		attack = din.readInt();
	}
}
