package unnamed;

/** EventBus event without data; posted when the account state changed (refresh, payment); ad and account screens react. */
public class AdRemovedEvent {
}
