// Stand-in for Facebook Audience Network 5.x (com.facebook.ads.AdListener): ad callbacks.
package com.facebook.ads;

public interface AdListener {
  void onError(Ad ad, AdError adError);

  void onAdLoaded(Ad ad);

  void onAdClicked(Ad ad);

  void onLoggingImpression(Ad ad);
}
