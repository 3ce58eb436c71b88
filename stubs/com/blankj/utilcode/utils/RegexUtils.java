// Stand-in for blankj utilcode 1.x (com.blankj.utilcode.utils.RegexUtils), not served by Maven
// Central: e-mail address check.
package com.blankj.utilcode.utils;

import java.util.regex.Pattern;

public class RegexUtils {

  public static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

  private RegexUtils() {
  }

  public static boolean isEmail(CharSequence input) {
    return input != null && input.length() > 0 && Pattern.matches(REGEX_EMAIL, input);
  }
}
