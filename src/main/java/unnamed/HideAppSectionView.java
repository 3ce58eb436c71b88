package unnamed;

import com.zalvatra.apurikakusu.base.BaseView;
import com.zalvatra.apurikakusu.mvp.entity.HideAppSection;

import java.util.List;

/**
 * View callbacks for hidden-app sections. Implementations receive every section result through
 * these methods.
 */
public interface HideAppSectionView extends BaseView{
    void showSections(List<HideAppSection> hideAppSectionList);

    void showHideResult(int hiddenCount);

    void showHideProgress(String progress, int percent);

    void showAppActionResult(boolean success, int action, String packageName);

    void showAppActionProgress(int action);

    void showRestoreResult(boolean success);

    void showUnhideAllResult(int unhiddenCount);

    void onRootChecked(boolean isRoot);

    void showWorking();
}
