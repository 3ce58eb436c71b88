/*
 * Wraps one int value that is fixed at construction time.
 */
package unnamed;

public class CountHolder{
    private int value;
    public CountHolder(int value) {
        this.value = value;
    }
}
