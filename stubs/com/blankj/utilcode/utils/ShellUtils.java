// Stand-in for blankj utilcode 1.x (com.blankj.utilcode.utils.ShellUtils), the 1.x package that
// Maven Central does not serve (it serves only 1.30.x, in com.blankj.utilcode.util with other
// signatures): runs one command in a shell and returns its exit code and output. With isRoot the
// command goes to an Android `su` binary; where there is none it fails like the library does when
// `su` cannot be started (result -1).
package com.blankj.utilcode.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ShellUtils {

  private static final String[] SU_PATHS = {
      "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

  private ShellUtils() {
  }

  public static CommandResult execCmd(String command, boolean isRoot) {
    String shell = "sh";
    if (isRoot) {
      shell = null;
      for (String path : SU_PATHS) {
        if (new File(path).canExecute()) {
          shell = path;
          break;
        }
      }
      if (shell == null) {
        return new CommandResult(-1, null, "su: not found");
      }
    }
    Process process = null;
    try {
      process = new ProcessBuilder(shell, "-c", command).start();
      process.getOutputStream().close();
      final Process p = process;
      final String[] err = new String[1];
      Thread errReader = new Thread(() -> err[0] = readAll(p.getErrorStream()));
      errReader.start();
      String out = readAll(process.getInputStream());
      int result = process.waitFor();
      errReader.join();
      return new CommandResult(result, out, err[0]);
    } catch (IOException e) {
      return new CommandResult(-1, null, e.toString());
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return new CommandResult(-1, null, e.toString());
    } finally {
      if (process != null) {
        process.destroy();
      }
    }
  }

  private static String readAll(InputStream in) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      int n;
      while ((n = in.read(buf)) != -1) {
        bytes.write(buf, 0, n);
      }
      String s = bytes.toString("UTF-8");
      if (s.endsWith("\n")) {
        s = s.substring(0, s.length() - 1);
      }
      return s;
    } catch (IOException e) {
      return null;
    }
  }

  public static class CommandResult {
    public int result;
    public String successMsg;
    public String errorMsg;

    public CommandResult(int result, String successMsg, String errorMsg) {
      this.result = result;
      this.successMsg = successMsg;
      this.errorMsg = errorMsg;
    }
  }
}
