package com.zalvatra.apurikakusu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.LogUtils;

/** Opens links in a browser; the last guard before hiding an app. Other helpers: AppActions. */
public class AppHelper {

  /** Opens url in a browser; a device without one only logs. */
  public static void openBrowser(Context context, String url) {
    try {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    } catch (Exception e) {
      LogUtils.e(e.toString());
    }
  }

  /**
   * The last guard before hiding; true would mean an unlock flow took over. This version has no
   * such flow (the free limit is checked by the caller), so hiding goes on.
   */
  public static boolean checkVipAndUnlock(Context context) {
    return false;
  }
}
