/*
 * Assigns a RecommendPresenter's context field directly, after construction.
 */
package unnamed;

import android.content.Context;

public final class RecommendPresenterInjector {
  public static void injectContext(RecommendPresenter instance, Context context) {
    instance.context = context;
  }
}
