package unnamed;

/**
 * Holds one int id, fixed at construction and never reassigned.
 */
public class IdHolder {
    private int id;

    public int getId() {
        return this.id;
    }

    public IdHolder(int id) {
        this.id = id;
    }
}
