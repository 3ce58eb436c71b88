// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds), not served by Maven
// Central. Plain stand-in: initialize() contacts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
  private MobileAds() {
  }

  public static void initialize(Context context, String applicationCode) {
  }
}
