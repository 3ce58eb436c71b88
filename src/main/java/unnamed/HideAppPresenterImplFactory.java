/*
 * Factory that builds a HideAppPresenterImpl and injects an activity taken from the provider. get
 * and createPresenter build a new presenter on each call, while the static create returns one
 * whose activity field stays unset.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Activity;

public final class HideAppPresenterImplFactory implements Factory {
  private Provider<Activity> activityProvider;

  public HideAppPresenterImplFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  public HideAppPresenterImpl createPresenter() {
    HideAppPresenterImpl hideAppPresenterImpl = new HideAppPresenterImpl();
    HideAppActivityInjector.injectActivity(hideAppPresenterImpl, activityProvider.get());
    return hideAppPresenterImpl;
  }

  public static HideAppPresenterImpl create() {
    return new HideAppPresenterImpl();
  }
}
