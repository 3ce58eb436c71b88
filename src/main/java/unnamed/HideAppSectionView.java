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

    void showSectionAt(int index);

    void showSectionName(String sectionName, int index);

    void showSectionResult(boolean isEdit, int errorCode, String defName);

    void showSectionDeleted(int sectionIndex);

    void setSectionsEnabled(boolean isEnabled);

    void showSectionSelected(int oldSectionIndex);

    void setRefreshing(boolean refreshing);

    void isUnlockExempt();
}
