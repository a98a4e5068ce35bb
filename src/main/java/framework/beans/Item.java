package framework.beans;

/**
 * An item kind (Global.itemList) and how many the player holds.
 */
public class Item {
	public int id;
	public String name;
	public int value;

	public Item(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public void add(int sum) {
		value += sum;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
