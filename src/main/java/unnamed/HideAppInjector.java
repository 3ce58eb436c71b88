/*
 * Injection contract with one inject overload per fragment type; the overload is chosen at compile
 * time from the argument's static type.
 */
package unnamed;

import com.zalvatra.apurikakusu.mvp.ui.fragment.AddHideAppIconSubFragment;
import com.zalvatra.apurikakusu.mvp.ui.fragment.AddHideAppSubFragment;
import com.zalvatra.apurikakusu.mvp.ui.fragment.AppHideFragment;

public interface HideAppInjector {
    void inject(AddHideAppSubFragment addHideAppSubFragment);

    void inject(AppHideFragment appHideFragment);

    void inject(AddHideAppIconSubFragment fragment);
}
