package unnamed;

import com.zalvatra.apurikakusu.base.Presenter;

/**
 * Presenter of the intruder photo screens: loads the records (newest first) into the
 * IntruderShootView, and clears all records and their files.
 */
public interface IntruderShootPresenter extends Presenter {
    void loadIntruderShoots();

    void clearIntruderCache();
}
