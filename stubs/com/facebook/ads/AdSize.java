// Stand-in for Facebook Audience Network 5.x (com.facebook.ads.AdSize): banner sizes in dp
// (width -1 = full width).
package com.facebook.ads;

public class AdSize {
  @Deprecated
  public static final AdSize BANNER_320_50 = new AdSize(320, 50);
  public static final AdSize INTERSTITIAL = new AdSize(0, 0);
  public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);
  public static final AdSize BANNER_HEIGHT_90 = new AdSize(-1, 90);
  public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(-1, 250);

  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
