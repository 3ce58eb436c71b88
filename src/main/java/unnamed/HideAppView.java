/*
 * Callback through which a view receives the list of stored hidden apps.
 */
package unnamed;

import com.zalvatra.apurikakusu.base.BaseView;
import com.zalvatra.apurikakusu.db.entity.HideApp;

import java.util.List;

public interface HideAppView extends BaseView {
    void showHideApps(List<HideApp> hideAppList);
}
