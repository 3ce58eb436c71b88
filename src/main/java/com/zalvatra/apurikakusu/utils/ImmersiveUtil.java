/*
 * Both methods overwrite the whole system UI visibility of the activity's decor view. Entering
 * sets all the IMMERSIVE flags at once, and exiting clears every flag except LAYOUT_STABLE.
 */
package com.zalvatra.apurikakusu.utils;

import android.app.Activity;
import android.view.View;

/**
 * Enters and leaves the full-screen (immersive) mode used by the photo viewer.
 */
public class ImmersiveUtil {
  /**
   * The plain IMMERSIVE flag is used rather than the sticky one, so an edge swipe brings the bars
   * back and clears the hide flags until enterImmersive runs again.
   */
  private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
      | View.SYSTEM_UI_FLAG_FULLSCREEN
      | View.SYSTEM_UI_FLAG_IMMERSIVE;

  public static void enterImmersive(Activity activity) {
    activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE);
  }

  public static void exitImmersive(Activity activity) {
    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
  }
}
