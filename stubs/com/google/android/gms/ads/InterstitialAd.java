// Stand-in for Google Mobile Ads (com.google.android.gms.ads.InterstitialAd), whose SDK
// (com.google.android.gms:play-services-ads on Maven Central) would reach Google's ad servers.
// Plain stand-in: loadAd never loads an ad and reports onAdFailedToLoad(ERROR_CODE_NO_FILL) to the
// listener on the main thread; show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
  private String adUnitId;
  private AdListener adListener;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(AdRequest adRequest) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (adListener != null) {
        adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
      }
    });
  }

  public void show() {
    Log.w("Ads", "The interstitial has not loaded.");
  }
}
