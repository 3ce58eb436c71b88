/*
 * Builds AppListPresenter objects for Dagger's Factory interface: get calls createPresenter, which
 * constructs a presenter through newPresenter and then sets its context from contextProvider. Each
 * call to get returns a new presenter and asks the provider again.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class AppListPresenterFactory implements Factory<AppListPresenter> {
  private Provider<Context> contextProvider;

  public AppListPresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppListPresenter get() {
    return createPresenter();
  }

  public  AppListPresenter createPresenter() {
    AppListPresenter instance = newPresenter();
    AppListPresenterInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static AppListPresenter newPresenter() {
    return new AppListPresenter();
  }
}
