package unnamed;

/**
 * Marks the installed-app list presenter.
 */
public interface AppListContract {
}
