// Stand-in for blankj utilcode 1.x (com.blankj.utilcode.utils.StringUtils), the 1.x package that
// Maven Central does not serve (it serves only 1.30.x, in com.blankj.utilcode.util with other
// signatures): empty-string check.
package com.blankj.utilcode.utils;

public class StringUtils {

  private StringUtils() {
  }

  public static boolean isEmpty(CharSequence s) {
    return s == null || s.length() == 0;
  }
}
