/*
 * Returns true only when the app, checked through its App instance, currently lacks the given
 * permission. A granted permission yields false.
 */
package com.zalvatra.apurikakusu.utils;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.zalvatra.apurikakusu.App;

/**
 * 功能：权限判断工具类
 */

public class PermissionUtil {
    public static boolean isPermissionDenied(String permission){
        return ContextCompat.checkSelfPermission(App.getInstance(),
                      permission)
                    == PackageManager.PERMISSION_DENIED;
    }
}
