// Stand-in for Facebook Audience Network 5.x (com.facebook.ads.AdView), whose SDK would reach its
// ad servers. Plain stand-in: an empty banner view; loadAd never loads an ad and reports
// onError(this, AdError.NO_FILL) to the listener on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
  private final String placementId;
  private final AdSize adSize;
  private AdListener adListener;
  private boolean destroyed;

  public AdView(Context context, String placementId, AdSize adSize) {
    super(context);
    this.placementId = placementId;
    this.adSize = adSize;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  @Override
  public void loadAd() {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (adListener != null && !destroyed) {
        adListener.onError(this, AdError.NO_FILL);
      }
    });
  }

  @Override
  public void destroy() {
    destroyed = true;
    adListener = null;
  }

  @Override
  public boolean isAdInvalidated() {
    return destroyed;
  }
}
