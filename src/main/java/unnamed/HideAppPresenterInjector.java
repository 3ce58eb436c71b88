/*
 * Assigns a HideAppPresenter's context field directly, after construction.
 */
package unnamed;

import android.content.Context;

public final class HideAppPresenterInjector {
  public static void injectContext(HideAppPresenter instance, Context context) {
    instance.context = context;
  }
}
