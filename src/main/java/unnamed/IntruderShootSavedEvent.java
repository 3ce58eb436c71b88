package unnamed;

/**
 * EventBus event: an intruder photo and its record were saved.
 */
public class IntruderShootSavedEvent {
    private boolean flag;
    public IntruderShootSavedEvent(boolean flag) {
        this.flag = flag;
    }

    /**
     * This form leaves flag at the Java default, false.
     */
    public IntruderShootSavedEvent() {
    }

    public boolean getFlag() {
        return flag;
    }
}
