/*
 * Builds adapters and presenters for three fragment types and injects them by hand in Dagger
 * style. A Builder must receive a FragmentModule and a ContextProvider before build(). initialize
 * then wraps the fragment-based Context and Activity factories in DoubleCheck, so each is resolved
 * once and cached. Every inject call creates a new adapter and presenter, gives the adapter the
 * cached Activity and the presenter the cached Context, then sets both on the fragment.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Activity;
import android.content.Context;

import com.zalvatra.apurikakusu.mvp.ui.adapter.AddHideAppAdapter;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AddHideAppAdapterFactory;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AddHideAppAdapterInjector;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AppHideAdapter;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AppHideAdapterFactory;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AppHideAdapterInjector;
import com.zalvatra.apurikakusu.mvp.ui.fragment.AddHideAppFragmentInjector;
import com.zalvatra.apurikakusu.mvp.ui.fragment.AddHideAppIconFragmentSetters;
import com.zalvatra.apurikakusu.mvp.ui.fragment.AddHideAppIconSubFragment;
import com.zalvatra.apurikakusu.mvp.ui.fragment.AddHideAppSubFragment;
import com.zalvatra.apurikakusu.mvp.ui.fragment.AppHideFragment;
import com.zalvatra.apurikakusu.mvp.ui.fragment.AppHideFragmentInjector;

public final class HideAppComponent implements HideAppInjector {
  /**
   * Cached by DoubleCheck: the first get() reads fragment.getActivity() and later calls return
   * that same object. The first injection must therefore run while the fragment is attached, or
   * checkNotNull throws.
   */
  private Provider<Context> contextProvider;

  private ContextProvider appComponent;

  /**
   * This cache is separate from contextProvider, although both resolve to the same host Activity;
   * each calls getActivity() at its own first get().
   */
  private Provider<Activity> activityProvider;

  private HideAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.contextProvider =
        DoubleCheck.provider(FragmentContextProvider.create(builder.fragmentModule));
    this.appComponent = builder.appComponent;
    this.activityProvider =
        DoubleCheck.provider(FragmentActivityProvider.create(builder.fragmentModule));
  }

  @Override
  public void inject(AppHideFragment appHideFragment) {
    injectAppHideFragment(appHideFragment);
  }

  @Override
  public void inject(AddHideAppSubFragment addHideAppSubFragment) {
    injectAddHideAppSubFragment(addHideAppSubFragment);
  }

  private AppHideAdapter injectAppHideAdapter(AppHideAdapter instance) {
    AppHideAdapterInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  private HideAppPresenter injectHideAppPresenter(HideAppPresenter instance) {
    HideAppPresenterInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  /**
   * The adapter is built and set before the presenter. Each call creates new instances, so
   * injecting the same fragment twice hands it a second pair.
   */
  private AppHideFragment injectAppHideFragment(AppHideFragment instance) {
    AppHideFragmentInjector.setAdapter(
        instance, injectAppHideAdapter(AppHideAdapterFactory.newAdapter()));
    AppHideFragmentInjector.setPresenter(
        instance, injectHideAppPresenter(HideAppPresenterFactory.newPresenter()));
    return instance;
  }

  private AddHideAppAdapter injectAddHideAppAdapter(AddHideAppAdapter instance) {
    AddHideAppAdapterInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  private AppListPresenter injectAppListPresenter(AppListPresenter instance) {
    AppListPresenterInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  /**
   * Same steps as injectAddHideAppSubFragment, but done through AddHideAppIconFragmentSetters, and
   * it returns nothing.
   */
  @Override
  public void inject(AddHideAppIconSubFragment fragment) {
    AddHideAppIconFragmentSetters.setAdapter(
        fragment, injectAddHideAppAdapter(AddHideAppAdapterFactory.newAdapter()));
    AddHideAppIconFragmentSetters.setPresenter(
        fragment, injectAppListPresenter(AppListPresenterFactory.newPresenter()));
  }

  private AddHideAppSubFragment injectAddHideAppSubFragment(AddHideAppSubFragment instance) {
    AddHideAppFragmentInjector.setAdapter(
        instance, injectAddHideAppAdapter(AddHideAppAdapterFactory.newAdapter()));
    AddHideAppFragmentInjector.setPresenter(
        instance, injectAppListPresenter(AppListPresenterFactory.newPresenter()));
    return instance;
  }

  public static final class Builder {
    private FragmentModule fragmentModule;
    private ContextProvider appComponent;

    private Builder() {
    }

    /**
     * Both fields are checked here, so a missing module fails at build time with an
     * IllegalStateException naming its class, rather than later during injection.
     */
    public HideAppInjector build() {
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName()
            + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(ContextProvider.class.getCanonicalName()
            + " must be set");
      }
      return new HideAppComponent(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // Null is rejected at once with a NullPointerException, so build() sees null only for a
      // setter that was never called.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(ContextProvider appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
