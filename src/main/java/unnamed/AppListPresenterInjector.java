/*
 * Assigns an AppListPresenter's context field directly, after construction.
 */
package unnamed;

import android.content.Context;

public final class AppListPresenterInjector {
  public static void injectContext(AppListPresenter instance, Context context) {
    instance.context = context;
  }
}
