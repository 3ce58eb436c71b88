package unnamed;

import com.zalvatra.apurikakusu.db.entity.HideApp;

/**
 * Posted after one hidden app changed state, so the list can redraw its row.
 */
public class AppUnhiddenEvent {
    private final HideApp app;

    public AppUnhiddenEvent(HideApp app) {
        this.app = app;
    }

    public HideApp getApp() {
        return app;
    }
}
