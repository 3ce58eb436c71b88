// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds), whose SDK
// (com.google.android.gms:play-services-ads on Maven Central) would reach Google's ad servers.
// Plain stand-in: initialize() contacts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
  private MobileAds() {
  }

  public static void initialize(Context context, String applicationCode) {
  }
}
