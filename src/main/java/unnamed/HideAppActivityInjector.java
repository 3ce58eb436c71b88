/*
 * Sets the package-private activity field of a HideAppPresenterImpl for its factory.
 */
package unnamed;

import android.app.Activity;

public final class HideAppActivityInjector {
  public static void injectActivity(HideAppPresenterImpl target, Activity activity) {
    target.activity = activity;
  }
}
