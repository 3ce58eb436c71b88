// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdSize), whose SDK
// (com.google.android.gms:play-services-ads on Maven Central) would reach Google's ad servers: the
// standard banner size in dp (BANNER, 320 x 50).
package com.google.android.gms.ads;

public final class AdSize {
  public static final AdSize BANNER = new AdSize(320, 50);

  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
