/*
 * Factory that builds a PayOrderPresenterImpl and injects a context taken from the provider. get
 * and createPresenter build a new presenter on each call, while the static create returns one
 * whose context field stays unset.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class PayOrderPresenterFactory implements Factory {
  private Provider<Context> contextProvider;

  public PayOrderPresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  public PayOrderPresenterImpl createPresenter() {
    PayOrderPresenterImpl payOrderPresenterImpl = new PayOrderPresenterImpl();
    PayOrderContextInjector.injectContext(payOrderPresenterImpl, contextProvider.get());
    return payOrderPresenterImpl;
  }

  public static PayOrderPresenterImpl create() {
    return new PayOrderPresenterImpl();
  }
}
