// Stand-in for blankj utilcode 1.x (com.blankj.utilcode.utils.StringUtils), not served by Maven
// Central: empty-string check.
package com.blankj.utilcode.utils;

public class StringUtils {

  private StringUtils() {
  }

  public static boolean isEmpty(CharSequence s) {
    return s == null || s.length() == 0;
  }
}
