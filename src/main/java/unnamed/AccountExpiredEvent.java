package unnamed;

/** EventBus event without data; a VIP term has run out; AccountInfoActivity shows it. */
public class AccountExpiredEvent {
}
