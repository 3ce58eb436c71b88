/*
 * Sets the package-private context field of a PayOrderPresenterImpl for its factory.
 */
package unnamed;

import android.content.Context;

public final class PayOrderContextInjector {
  public static void injectContext(PayOrderPresenterImpl target, Context context) {
    target.context = context;
  }
}
