package unnamed;

/**
 * Posted by the calculator disguise when it was opened to set the disguise up and the user
 * confirmed it (long press on "="); the calculator icon setting turns the icon on.
 */
public class CalculatorIconEvent {
}
