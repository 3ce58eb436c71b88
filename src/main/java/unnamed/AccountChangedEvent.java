package unnamed;

/** EventBus event without data; posted by WelcomeActivity after a login or sign-up. */
public class AccountChangedEvent {
}
