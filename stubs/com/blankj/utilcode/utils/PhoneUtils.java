// Stand-in for blankj utilcode 1.x (com.blankj.utilcode.utils.PhoneUtils), the 1.x package that
// Maven Central does not serve (it serves only 1.30.x, in com.blankj.utilcode.util with other
// signatures): the device IMEI from TelephonyManager.
package com.blankj.utilcode.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtils {

  private PhoneUtils() {
  }

  @SuppressLint({"HardwareIds", "MissingPermission"})
  public static String getIMEI(Context context) {
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    return tm != null ? tm.getDeviceId() : null;
  }
}
