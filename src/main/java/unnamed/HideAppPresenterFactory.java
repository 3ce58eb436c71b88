/*
 * Builds HideAppPresenter objects for Dagger's Factory interface: get calls createPresenter, which
 * constructs a presenter through newPresenter and then sets its context from contextProvider. Each
 * call to get yields a new presenter and asks the provider again.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class HideAppPresenterFactory implements Factory<HideAppPresenter> {
  private Provider<Context> contextProvider;

  public HideAppPresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HideAppPresenter get() {
    return createPresenter();
  }

  public HideAppPresenter createPresenter() {
    HideAppPresenter instance = newPresenter();
    HideAppPresenterInjector.injectContext(instance,  contextProvider.get());
    return instance;
  }

  public static HideAppPresenter newPresenter() {
    return new HideAppPresenter();
  }
}
