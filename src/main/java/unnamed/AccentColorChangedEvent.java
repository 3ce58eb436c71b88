package unnamed;

/**
 * EventBus event: the accent colour changed; the colour is fixed at construction.
 */
public class AccentColorChangedEvent {
    private int color;
    public AccentColorChangedEvent(int color) {
        this.color = color;
    }
    public int getColor() {
        return color;
    }
}
