package com.zalvatra.apurikakusu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalvatra.apurikakusu.mvp.ui.activity.UpdateAccountActivity;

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
   * The last guard before hiding: a user who is not VIP is sent to the upgrade screen and true is
   * returned (hiding does not start); a VIP gets false.
   */
  public static boolean checkVipAndUnlock(Context context) {
    if (AppActions.isVip()) {
      return false;
    }
    context.startActivity(new Intent(context, UpdateAccountActivity.class));
    return true;
  }
}
