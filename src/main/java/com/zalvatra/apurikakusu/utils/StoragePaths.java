package com.zalvatra.apurikakusu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.zalvatra.apurikakusu.App;

import java.io.File;

import unnamed.LogUtils;

/**
 * 维护所有存储路径
 */
public class StoragePaths {

    //获取根目录的路径，通常为 /sdcard /Android/data/包名
    public static String getBaseDir() {
        // Ends with a slash, so callers append names directly.
        return Environment.getExternalStorageDirectory() + "/Android/data/com.zalvatra.apurikakusu/";
    }

    /**
     * Only builds the string; unlike the getters below it makes no directories.
     */
    public static String getDbPath() {
        StringBuilder builder = new StringBuilder();
        builder.append(getBaseDir());
        builder.append("db");
        builder.append("/");
        builder.append("black_hole.db");
        return builder.toString();
    }

    /**
     * Builds the same base folder as getBaseDir by hand, ending with a slash; no directory is
     * created.
     */
    public static String getIntruderDir() {
        StringBuilder builder = new StringBuilder();
        builder.append(Environment.getExternalStorageDirectory());
        builder.append("/");
        builder.append("Android/data/com.zalvatra.apurikakusu");
        builder.append("/");
        builder.append("intruder");
        builder.append("/");
        return builder.toString();
    }

    //获取系统相机的照片路径，通常为 /sdcard /DCIM/Camera/YearMonthDayHourMinuteSecond.jpg
    public static String getCameraPhotoPath(String time) {
        // time becomes the file name as given, so "IMG1" yields .../DCIM/Camera/IMG1.jpg, and the
        // Camera folder is created if missing.
        StringBuilder builder = new StringBuilder();
        builder.append(Environment.getExternalStorageDirectory());
        builder.append("/");
        builder.append("DCIM");
        builder.append("/");
        builder.append("Camera");
        builder.append("/");
        builder.append(time);
        builder.append(".jpg");
        String path = builder.toString();
        ensureParentDirExists(path);
        return path;
    }

    public static String getCustomWallpaperPath() {
        StringBuilder builder = new StringBuilder();
        builder.append(getBaseDir());
        builder.append("wallpaper");
        builder.append("/");
        builder.append("custom_wallpaper.jpg");
        String path = builder.toString();
        ensureParentDirExists(path);
        return path;
    }

    public static String getAppHideWallpaperPath() {
        StringBuilder builder = new StringBuilder();
        builder.append(getBaseDir());
        builder.append("wallpaper");
        builder.append("/");
        builder.append("custom_app_hide_wallpaper.jpg");
        String path = builder.toString();
        ensureParentDirExists(path);
        return path;
    }

    public static String getCacheAvatarPath() {
        StringBuilder builder = new StringBuilder();
        // Unlike the other files, this one lives in the app's external cache directory, so
        // CacheManager.clearCache removes it.
        builder.append(App.getInstance().getExternalCacheDir());
        builder.append("/");
        builder.append("account");
        builder.append("/");
        builder.append("avatar.jpg");
        String path = builder.toString();
        ensureParentDirExists(path);
        return path;
    }

    public static String getAccountAvatarPath() {
        StringBuilder builder = new StringBuilder();
        builder.append(StoragePaths.getBaseDir());
        builder.append("account");
        builder.append("/");
        builder.append("avatar.jpg");
        String path = builder.toString();
        ensureParentDirExists(path);
        return path;
    }

    public static String getQrPath() {
        StringBuilder builder = new StringBuilder();
        builder.append(Environment.getExternalStorageDirectory());
        builder.append("/");
        builder.append("DCIM");
        builder.append("/");
        builder.append("QR");
        builder.append("/");
        builder.append("qr_fish.png");
        String path = builder.toString();
        ensureParentDirExists(path);
        return path;
    }

    /**
     * A failed mkdirs is only logged, so callers still get the path and only see the problem when
     * writing. The path must have a parent folder, or getParentFile returns null.
     */
    public static void ensureParentDirExists(String path) {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            boolean success = file.getParentFile().mkdirs();
            LogUtils.i("mkdirs is success: " + success);
        }
    }

    public static boolean isExternalStorageMounted() {
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }

    /**
     * Android 7.0及以上采用FileProvider解决Uri.fromFile抛出android.os.FileUriExposedException的问题
     */
    public static Uri getUriWithFlags(Context context, Intent intent, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtils.v("getUri() , sdk is 7.0 or up");
            // The authority must match the provider the app declares, and getUriForFile throws if
            // the file lies outside that provider's configured paths.
            uri = FileProvider.getUriForFile(context, "com.zalvatra.apurikakusu.myFileProvider", file);
            // The receiving app can read the content Uri only through this grant; the pre-7.0
            // branch needs no flag.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Chooses the Uri the same way as getUriWithFlags, but leaves granting read access to the
     * caller.
     */
    public static Uri getFileUri(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtils.v("getUri() , sdk is 7.0 or up");
            uri = FileProvider.getUriForFile(context, "com.zalvatra.apurikakusu.myFileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

}
