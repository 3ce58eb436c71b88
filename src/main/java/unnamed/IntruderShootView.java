/*
 * Callback through which a view receives the stored intruder shoot records to display.
 */
package unnamed;

import com.zalvatra.apurikakusu.base.BaseView;
import com.zalvatra.apurikakusu.db.entity.IntruderShoot;

import java.util.List;

public interface IntruderShootView extends BaseView {
    void showIntruderShoots(List<IntruderShoot> intruderShootList);
}
