// Stand-in for Facebook Audience Network 5.x (com.facebook.ads.AdError): an ad load error code and
// message (1000 network error, 1001 no fill, ...).
package com.facebook.ads;

public class AdError {
  public static final int NETWORK_ERROR_CODE = 1000;
  public static final int NO_FILL_ERROR_CODE = 1001;
  public static final int LOAD_TOO_FREQUENTLY_ERROR_CODE = 1002;
  public static final int SERVER_ERROR_CODE = 2000;
  public static final int INTERNAL_ERROR_CODE = 2001;

  public static final AdError NETWORK_ERROR = new AdError(NETWORK_ERROR_CODE, "Network Error");
  public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No Fill");

  private final int errorCode;
  private final String errorMessage;

  public AdError(int errorCode, String errorMessage) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }
}
