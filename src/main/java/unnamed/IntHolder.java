package unnamed;

/**
 * Holds one int fixed at construction and returned unchanged by the getter.
 */
public class IntHolder {
    private int value;
    public IntHolder(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
