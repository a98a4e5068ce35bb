package framework.map.sprite;

/**
 * The roles of a map as a linked list: start is the first role, each role links the next
 * through Role.pre / Role.next.
 */
public class RoleList {
    public Role start;

    /** Appends r at the end of the list. */
    public void add(Role r) {
        r.next = null;
        if (start == null) {
            r.pre = null;
            start = r;
            return;
        }
        Role last = start;
        while (last.next != null) {
            last = last.next;
        }
        last.next = r;
        r.pre = last;
    }
}
