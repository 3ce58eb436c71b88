/*
 * Callback through which a view receives a list of AppInfo entries to display.
 */
package unnamed;

import com.zalvatra.apurikakusu.base.BaseView;
import com.zalvatra.apurikakusu.mvp.entity.AppInfo;

import java.util.List;

public interface AppInfoView extends BaseView{
    void showAppInfos(List<AppInfo> appInfoList);
}
