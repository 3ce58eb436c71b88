/*
 * Callback through which a view receives a list of AppRecommend entries to display.
 */
package unnamed;

import com.zalvatra.apurikakusu.base.BaseView;
import com.zalvatra.apurikakusu.mvp.entity.AppRecommend;

import java.util.List;

public interface AppRecommendView extends BaseView {
    void showRecommends(List<AppRecommend> appRecommendList);
}
