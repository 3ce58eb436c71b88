// Stand-in for blankj utilcode 1.x (com.blankj.utilcode.utils.ConvertUtils), the 1.x package that
// Maven Central does not serve (it serves only 1.30.x, in com.blankj.utilcode.util with other
// signatures): dp to px and hex string <-> bytes.
package com.blankj.utilcode.utils;

import android.content.Context;

public class ConvertUtils {

  private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

  private ConvertUtils() {
  }

  public static int dp2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

  public static String bytes2HexString(byte[] bytes) {
    if (bytes == null) {
      return null;
    }
    char[] ret = new char[bytes.length << 1];
    for (int i = 0, j = 0; i < bytes.length; i++) {
      ret[j++] = HEX_DIGITS[bytes[i] >>> 4 & 0x0f];
      ret[j++] = HEX_DIGITS[bytes[i] & 0x0f];
    }
    return new String(ret);
  }

  public static byte[] hexString2Bytes(String hexString) {
    // A string of only whitespace is not caught here and ends in hex2Dec's
    // IllegalArgumentException, unlike utilcode 1.x, which returns null for blank input.
    if (hexString == null || hexString.isEmpty()) {
      return null;
    }
    int len = hexString.length();
    if (len % 2 != 0) {
      hexString = "0" + hexString;
      len = len + 1;
    }
    char[] hexBytes = hexString.toUpperCase().toCharArray();
    byte[] ret = new byte[len >> 1];
    for (int i = 0; i < len; i += 2) {
      ret[i >> 1] = (byte) (hex2Dec(hexBytes[i]) << 4 | hex2Dec(hexBytes[i + 1]));
    }
    return ret;
  }

  private static int hex2Dec(char hexChar) {
    if (hexChar >= '0' && hexChar <= '9') {
      return hexChar - '0';
    } else if (hexChar >= 'A' && hexChar <= 'F') {
      return hexChar - 'A' + 10;
    }
    throw new IllegalArgumentException();
  }
}
