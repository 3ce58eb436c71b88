package unnamed;

/** EventBus event without data; a new avatar was saved. */
public class AvatarChangedEvent {
}
