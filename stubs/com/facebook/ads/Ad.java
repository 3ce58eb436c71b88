// Stand-in for Facebook Audience Network 5.x (com.facebook.ads.Ad), not served by Maven Central
// in a form that runs here: what every ad object offers.
package com.facebook.ads;

public interface Ad {
  void loadAd();

  void destroy();

  boolean isAdInvalidated();
}
