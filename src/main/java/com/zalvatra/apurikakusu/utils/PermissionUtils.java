/*
 * Reports whether a runtime permission is currently denied to the app, checked against the
 * application instance.
 */
package com.zalvatra.apurikakusu.utils;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.zalvatra.apurikakusu.App;

public class PermissionUtils {

    public static boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(App.getInstance(), permission)
                == PackageManager.PERMISSION_DENIED;
    }

}
