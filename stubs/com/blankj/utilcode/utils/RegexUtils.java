// Stand-in for blankj utilcode 1.x (com.blankj.utilcode.utils.RegexUtils), the 1.x package that
// Maven Central does not serve (it serves only 1.30.x, in com.blankj.utilcode.util with other
// signatures): e-mail address check.
package com.blankj.utilcode.utils;

import java.util.regex.Pattern;

public class RegexUtils {

  private static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

  private RegexUtils() {
  }

  public static boolean isEmail(CharSequence input) {
    return input != null && input.length() > 0 && Pattern.matches(REGEX_EMAIL, input);
  }
}
