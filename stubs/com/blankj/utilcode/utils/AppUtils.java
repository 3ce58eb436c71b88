// Stand-in for blankj utilcode 1.x (com.blankj.utilcode.utils.AppUtils), the 1.x package that Maven
// Central does not serve (it serves only 1.30.x, in com.blankj.utilcode.util with other
// signatures): only isAppRoot(), which asks for a root shell.
package com.blankj.utilcode.utils;

public class AppUtils {

  private AppUtils() {
  }

  public static boolean isAppRoot() {
    ShellUtils.CommandResult result = ShellUtils.execCmd("echo root", true);
    return result.result == 0;
  }
}
