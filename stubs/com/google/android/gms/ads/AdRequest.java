// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest), whose SDK
// (com.google.android.gms:play-services-ads on Maven Central) would reach Google's ad servers: an
// (empty) ad request and the SDK's no-fill error code.
package com.google.android.gms.ads;

public final class AdRequest {
  public static final int ERROR_CODE_NO_FILL = 3;

  private AdRequest() {
  }

  public static final class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
