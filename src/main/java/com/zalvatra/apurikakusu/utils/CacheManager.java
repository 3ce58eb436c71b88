/*
 * Measures and clears the app's internal cache directory, plus the external cache directory when
 * external storage is mounted. Sizes are summed recursively and passed to FormatUtils.formatSize
 * with the pattern "0", which gives whole units such as "3KB".
 */
package com.zalvatra.apurikakusu.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheManager {
    /** 获取缓存大小 */
    public static String getCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return FormatUtils.formatSize(cacheSize, "0");
    }

    /** 清除缓存 */
    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** 递归删除缓存目录 */
    private static boolean deleteDir(File dir) {
        // Deletes children depth-first and stops at the first failure. The directory itself is
        // removed last, so the cache directory is deleted too.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    /** 获取文件夹大小 */
    private static long getFolderSize(File file) {
        long size = 0;
        try {
            // A null file or an unlistable directory makes this throw. The exception is caught and
            // the size counted so far is returned, which is 0 for a null file.
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size += getFolderSize(aFileList);
                } else {
                    size += aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
