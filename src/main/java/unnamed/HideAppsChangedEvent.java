package unnamed;

/**
 * EventBus event: the stored hidden apps changed. Carries the task id of the screen that changed
 * them, fixed at construction.
 */
public class HideAppsChangedEvent {
    private int taskId;

    public int getTaskId() {
        return this.taskId;
    }

    public HideAppsChangedEvent(int taskId) {
        this.taskId = taskId;
    }
}
