/*
 * Declares one inject overload per screen. A caller passes its activity, and the implementation
 * fills that activity's adapter and presenter fields. Java chooses the overload from the
 * argument's static type at compile time, so a subclass of a listed activity would be handled as
 * its parent type.
 */
package unnamed;

import com.zalvatra.apurikakusu.mvp.ui.activity.AboutActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.AddHideAppActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.AddHideAppIconActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.IntruderShootActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.IntruderShootDetailActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.LocalAlbumActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.LostAppsActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.PayListActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SelectEncryptFileActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SortAppHideActivity;

/**
 * ActivityComponent implements this, and its Builder.build() returns this interface type.
 */
public interface ActivityInjector {
    void inject(SortAppHideActivity activity);

    void inject(IntruderShootDetailActivity activity);

    void inject(LostAppsActivity activity);

    void inject(IntruderShootActivity activity);

    void inject(LocalAlbumActivity activity);

    void inject(PayListActivity activity);

    void inject(SelectEncryptFileActivity activity);

    void inject(AddHideAppActivity activity);

    void inject(AddHideAppIconActivity activity);

    void inject(SafeBoxActivity activity);

    void inject(AboutActivity activity);
}
