/*
 * Builds RecommendPresenter objects for Dagger's Factory interface: get calls createPresenter,
 * which constructs a presenter through newPresenter and then sets its context from
 * contextProvider. Each call to get yields a new presenter and asks the provider again.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class RecommendPresenterFactory implements Factory<RecommendPresenter> {
  private Provider<Context> contextProvider;

  public RecommendPresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RecommendPresenter get() {
    return createPresenter();
  }

  public RecommendPresenter createPresenter() {
    RecommendPresenter instance = newPresenter();
    RecommendPresenterInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static RecommendPresenter newPresenter() {
    return new RecommendPresenter();
  }
}
