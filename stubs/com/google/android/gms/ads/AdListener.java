// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener), whose SDK
// (com.google.android.gms:play-services-ads on Maven Central) would reach Google's ad servers: ad
// lifecycle callbacks, all empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdClosed() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }

  public void onAdLeftApplication() {
  }

  public void onAdOpened() {
  }

  public void onAdLoaded() {
  }
}
