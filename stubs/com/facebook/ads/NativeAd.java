// Stand-in for Facebook Audience Network 5.x (com.facebook.ads.NativeAd), whose SDK would reach
// its ad servers. Plain stand-in: never loads, so it has no texts (null) and no call to action;
// loadAd reports onError(this, AdError.NO_FILL) on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
  private final String placementId;
  private AdListener adListener;
  private boolean destroyed;
  private View registeredView;

  public NativeAd(Context context, String placementId) {
    this.placementId = placementId;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  @Override
  public String getPlacementId() {
    return placementId;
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
    unregisterView();
  }

  @Override
  public boolean isAdInvalidated() {
    return destroyed;
  }

  public boolean isAdLoaded() {
    return false;
  }

  public String getAdvertiserName() {
    return null;
  }

  public String getAdSocialContext() {
    return null;
  }

  public String getAdBodyText() {
    return null;
  }

  public boolean hasCallToAction() {
    return false;
  }

  public String getAdCallToAction() {
    return null;
  }

  public String getSponsoredTranslation() {
    return null;
  }

  public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
      List<View> clickableViews) {
    unregisterView();
    registeredView = view;
  }

  public void unregisterView() {
    registeredView = null;
  }
}
