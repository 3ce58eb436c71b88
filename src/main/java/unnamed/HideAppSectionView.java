package unnamed;

import com.zalvatra.apurikakusu.base.BaseView;
import com.zalvatra.apurikakusu.mvp.entity.HideAppSection;

import java.util.List;

/**
 * View callbacks of HideAppPresenter: the lettered sections, the progress and results of hiding,
 * unhiding, restoring and unhiding all, and the answer of the root check.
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
