package unnamed;

/**
 * Marks the hidden-app presenters (the lettered list and the sort screen).
 */
public interface HideAppContract {
}
