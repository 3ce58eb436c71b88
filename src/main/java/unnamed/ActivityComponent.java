/*
 * Wires each supported activity with its adapter and presenter before use. A caller builds it
 * through Builder, supplying an ActivityModule and an app-level ContextProvider. initialize wraps
 * the module's Context and Activity in DoubleCheck, so each is produced once per component and
 * then reused. Each inject call creates fresh adapter and presenter objects and fills the Context
 * or Activity field of those that need one, through a helper that returns the same instance. It
 * then passes them to the activity's static field setters.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Activity;
import android.content.Context;

import com.zalvatra.apurikakusu.mvp.ui.activity.AboutActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.AboutActivityFieldSetter;
import com.zalvatra.apurikakusu.mvp.ui.activity.AddHideAppActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.AddHideAppActivityFieldSetter;
import com.zalvatra.apurikakusu.mvp.ui.activity.AddHideAppIconActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.AddHideAppIconInjector;
import com.zalvatra.apurikakusu.mvp.ui.activity.IntruderShootActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.IntruderShootActivityFieldSetter;
import com.zalvatra.apurikakusu.mvp.ui.activity.IntruderShootDetailActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.IntruderShootDetailActivityFieldSetter;
import com.zalvatra.apurikakusu.mvp.ui.activity.LocalAlbumActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.LocalAlbumActivityFieldSetter;
import com.zalvatra.apurikakusu.mvp.ui.activity.LostAppsActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.LostAppsActivityFieldSetter;
import com.zalvatra.apurikakusu.mvp.ui.activity.PayListActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.PayListActivityFieldSetter;
import com.zalvatra.apurikakusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SelectEncryptFileActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SelectEncryptFileActivityFieldSetter;
import com.zalvatra.apurikakusu.mvp.ui.activity.SortAppHideActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SortAppHideActivityFieldSetter;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AddHideAppAdapter;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AddHideAppAdapterFactory;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AddHideAppAdapterInjector;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AppRecommendAdapter;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AppRecommendAdapterFactory;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AppRecommendAdapterInjector;
import com.zalvatra.apurikakusu.mvp.ui.adapter.IntruderShootAdapter;
import com.zalvatra.apurikakusu.mvp.ui.adapter.IntruderShootAdapterFactory;
import com.zalvatra.apurikakusu.mvp.ui.adapter.IntruderShootAdapterHelper;
import com.zalvatra.apurikakusu.mvp.ui.adapter.LocalAlbumAdapter;
import com.zalvatra.apurikakusu.mvp.ui.adapter.PayListAdapter;
import com.zalvatra.apurikakusu.mvp.ui.adapter.PayListAdapterFactory;
import com.zalvatra.apurikakusu.mvp.ui.adapter.PayListAdapterInjector;
import com.zalvatra.apurikakusu.mvp.ui.adapter.SortAppHideAdapter;

public final class ActivityComponent implements ActivityInjector {

    /**
     * Cached through DoubleCheck, so every presenter this component fills with a Context receives
     * the same object, the first one the module produced.
     */
    private Provider<Context> contextProvider;
    /**
     * Same caching, for objects that need an Activity rather than a Context: the two list adapters
     * and HideAppPresenterImpl.
     */
    private Provider<Activity> activityProvider;
    /**
     * App-level source of the Context given to IntruderShootAdapter and PayListAdapter; getContext
     * is called on each injection rather than held here.
     */
    private ContextProvider appComponent;

    private ActivityComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new ActivityComponent.Builder();
    }

    private void initialize(final ActivityComponent.Builder builder) {
        // DoubleCheck defers the module call until the first get() and keeps that result, so
        // building the component does not yet ask the module for anything.
        this.contextProvider = DoubleCheck.provider(ActivityContextProvider.create(builder.module));
        this.appComponent = builder.appComponent;
        this.activityProvider = DoubleCheck.provider(ActivityProvider.create(builder.module));
    }

    @Override
    public void inject(final LocalAlbumActivity activity) {
        this.injectLocalAlbumActivity(activity);
    }

    /**
     * Both objects are built with new and receive nothing from this component; each call makes a
     * new pair.
     */
    private LocalAlbumActivity injectLocalAlbumActivity(LocalAlbumActivity instance) {
        LocalAlbumActivityFieldSetter.setAdapter(instance, new LocalAlbumAdapter());
        LocalAlbumActivityFieldSetter.setPresenter(instance, new ImageBucketPresenterImpl());
        return instance;
    }

    @Override
    public void inject(final SelectEncryptFileActivity activity) {
        this.injectSelectEncryptFileActivity(activity);
    }

    private SelectEncryptFileActivity injectSelectEncryptFileActivity(SelectEncryptFileActivity instance) {
        SelectEncryptFileActivityFieldSetter.setPresenter(instance, new FileInfoPresenterImpl());
        return instance;
    }

    /**
     * Returns the same instance it was given, so the call can nest inside the activity's setter;
     * checkNotNull throws NullPointerException with the given message if the app-level provider
     * yields null.
     */
    private IntruderShootAdapter injectIntruderShootAdapter(IntruderShootAdapter instance) {
        IntruderShootAdapterHelper.bindContext(instance, Preconditions.checkNotNull(this.appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    @Override
    public void inject(final IntruderShootActivity activity) {
        this.injectIntruderShootActivity(activity);
    }

    private IntruderShootActivity injectIntruderShootActivity(IntruderShootActivity instance) {
        // The adapter is filled before it reaches the activity, so the activity never holds it
        // without a context.
        IntruderShootActivityFieldSetter.setAdapter(instance, this.injectIntruderShootAdapter(IntruderShootAdapterFactory.newAdapter()));
        IntruderShootActivityFieldSetter.setPresenter(instance, new IntruderShootPresenterImpl());
        return instance;
    }

    @Override
    public void inject(final IntruderShootDetailActivity activity) {
        this.injectIntruderShootDetailActivity(activity);
    }

    private IntruderShootDetailActivity injectIntruderShootDetailActivity(IntruderShootDetailActivity instance) {
        // Gets its own new IntruderShootPresenterImpl, separate from the one given to
        // IntruderShootActivity.
        IntruderShootDetailActivityFieldSetter.setPresenter(instance, new IntruderShootPresenterImpl());
        return instance;
    }

    @Override
    public void inject(final PayListActivity activity) {
        this.injectPayListActivity(activity);
    }

    private PayListAdapter injectPayListAdapter(PayListAdapter instance) {
        PayListAdapterInjector.injectContext(instance, Preconditions.checkNotNull(this.appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * One of several injectPresenter overloads. Java picks among them by the argument's static
     * type, so the type a factory returns decides which fields get filled.
     */
    private PayOrderPresenterImpl injectPresenter(PayOrderPresenterImpl instance) {
        PayOrderContextInjector.injectContext(instance, this.contextProvider.get());
        return instance;
    }

    private PayListActivity injectPayListActivity(PayListActivity instance) {
        PayListActivityFieldSetter.setAdapter(instance, this.injectPayListAdapter(PayListAdapterFactory.newAdapter()));
        PayListActivityFieldSetter.setPresenter(instance, this.injectPresenter(PayOrderPresenterFactory.create()));
        return instance;
    }

    @Override
    public void inject(final AddHideAppActivity activity) {
        this.injectAddHideAppActivity(activity);
    }

    /**
     * Shared by the add-app and add-icon screens; each call fills a fresh presenter with the
     * cached Context.
     */
    private HideAppPresenter injectPresenter(HideAppPresenter instance) {
        HideAppPresenterInjector.injectContext(instance, this.contextProvider.get());
        return instance;
    }

    private AddHideAppActivity injectAddHideAppActivity(AddHideAppActivity instance) {
        AddHideAppActivityFieldSetter.setPresenter(instance, this.injectPresenter(HideAppPresenterFactory.newPresenter()));
        return instance;
    }

    @Override
    public void inject(final AddHideAppIconActivity activity) {
        // Does the same work as injectAddHideAppActivity, but inline without a separate helper.
        AddHideAppIconInjector.setPresenter(activity, this.injectPresenter(HideAppPresenterFactory.newPresenter()));
    }

    private AddHideAppAdapter injectAddHideAppAdapter(AddHideAppAdapter instance) {
        // Receives the cached Activity itself rather than a Context.
        AddHideAppAdapterInjector.injectActivity(instance, this.activityProvider.get());
        return instance;
    }

    private AppListPresenter injectPresenter(AppListPresenter instance) {
        AppListPresenterInjector.injectContext(instance, this.contextProvider.get());
        return instance;
    }

    private LostAppsActivity injectLostAppsActivity(LostAppsActivity instance) {
        // LostAppsActivity reuses the adapter type from the add-hide-app list, filled with the
        // cached Activity.
        LostAppsActivityFieldSetter.setAdapter(instance, this.injectAddHideAppAdapter(AddHideAppAdapterFactory.newAdapter()));
        LostAppsActivityFieldSetter.setPresenter(instance, this.injectPresenter(AppListPresenterFactory.newPresenter()));
        return instance;
    }

    @Override
    public void inject(final LostAppsActivity activity) {
        this.injectLostAppsActivity(activity);
    }

    /**
     * Unlike the HideAppPresenter overload, this one is filled with the Activity rather than a
     * Context.
     */
    private HideAppPresenterImpl injectPresenter(HideAppPresenterImpl instance) {
        HideAppActivityInjector.injectActivity(instance, this.activityProvider.get());
        return instance;
    }

    private SortAppHideActivity injectSortAppHideActivity(SortAppHideActivity instance) {
        // The sort adapter is created with new and receives no fields from this component.
        SortAppHideActivityFieldSetter.setAdapter(instance, new SortAppHideAdapter());
        SortAppHideActivityFieldSetter.setPresenter(instance, this.injectPresenter(HideAppPresenterImplFactory.create()));
        return instance;
    }

    @Override
    public void inject(final SortAppHideActivity activity) {
        this.injectSortAppHideActivity(activity);
    }

    private AppRecommendAdapter injectAppRecommendAdapter(AppRecommendAdapter instance) {
        AppRecommendAdapterInjector.injectActivity(instance, this.activityProvider.get());
        return instance;
    }

    private RecommendPresenter injectPresenter(RecommendPresenter instance) {
        RecommendPresenterInjector.injectContext(instance, this.contextProvider.get());
        return instance;
    }

    private AboutActivity injectAboutActivity(AboutActivity instance) {
        // The adapter gets the cached Activity and the presenter gets the cached Context. A second
        // injection through the same component reuses both.
        AboutActivityFieldSetter.setAdapter(instance, this.injectAppRecommendAdapter(AppRecommendAdapterFactory.newAdapter()));
        AboutActivityFieldSetter.setPresenter(instance, this.injectPresenter(RecommendPresenterFactory.newPresenter()));
        return instance;
    }

    @Override
    public void inject(final AboutActivity activity) {
        this.injectAboutActivity(activity);
    }

    @Override
    public void inject(SafeBoxActivity activity) {

    }

    /**
     * Both setters must be called before build(). A null argument fails at the setter, and a
     * setter that was never called makes build() fail.
     */
    public static final class Builder {
        private ActivityModule module;
        private ContextProvider appComponent;

        private Builder() {
        }

        public ActivityInjector build() {
            // The module is checked first. With neither value set, the message names
            // ActivityModule; with only setModule called, it names ContextProvider.
            if (this.module == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            } else if (this.appComponent == null) {
                throw new IllegalStateException(ContextProvider.class.getCanonicalName() + " must be set");
            } else {
                return new ActivityComponent(this);
            }
        }

        public Builder setModule(final ActivityModule module) {
            // Rejects null at once with NullPointerException and returns this so calls can be
            // chained.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(final ContextProvider appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
