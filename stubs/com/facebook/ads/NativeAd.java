// Stand-in for Facebook Audience Network 5.x (com.facebook.ads.NativeAd), whose SDK would reach
// its ad servers. Plain stand-in: it holds no ad, so it has no texts (null) and no call to action,
// and a view registered for interaction gets no click handling.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd {
  private View registeredView;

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
