// Stand-in for blankj utilcode 1.x (com.blankj.utilcode.utils.FileUtils), the 1.x package that
// Maven Central does not serve (it serves only 1.30.x, in com.blankj.utilcode.util with other
// signatures): delete a file or a directory tree, copy a file.
package com.blankj.utilcode.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

  private FileUtils() {
  }

  private static File getFileByPath(String filePath) {
    return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
  }

  public static boolean deleteFile(String srcFilePath) {
    File file = getFileByPath(srcFilePath);
    return file != null && (!file.exists() || file.isFile() && file.delete());
  }

  public static boolean deleteDir(String dirPath) {
    return deleteDir(getFileByPath(dirPath));
  }

  private static boolean deleteDir(File dir) {
    if (dir == null) {
      return false;
    }
    if (!dir.exists()) {
      return true;
    }
    if (!dir.isDirectory()) {
      return false;
    }
    File[] files = dir.listFiles();
    if (files != null) {
      for (File file : files) {
        if (file.isFile() ? !file.delete() : !deleteDir(file)) {
          return false;
        }
      }
    }
    return dir.delete();
  }

  public static boolean copyFile(String srcFilePath, String destFilePath) {
    File src = getFileByPath(srcFilePath);
    File dest = getFileByPath(destFilePath);
    if (src == null || dest == null || !src.isFile() || src.equals(dest)) {
      return false;
    }
    // An existing destination file is deleted and then overwritten here, unlike utilcode 1.x,
    // which returns false when the destination file already exists.
    if (dest.exists() && !dest.delete()) {
      return false;
    }
    File parent = dest.getParentFile();
    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
      return false;
    }
    try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) != -1) {
        out.write(buf, 0, n);
      }
      return true;
    } catch (IOException e) {
      return false;
    }
  }
}
