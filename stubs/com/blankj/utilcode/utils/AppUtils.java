// Stand-in for blankj utilcode 1.x (com.blankj.utilcode.utils.AppUtils), not served by Maven
// Central: only isAppRoot(), which asks for a root shell.
package com.blankj.utilcode.utils;

public class AppUtils {

  private AppUtils() {
  }

  public static boolean isAppRoot() {
    ShellUtils.CommandResult result = ShellUtils.execCmd("echo root", true);
    return result.result == 0;
  }
}
