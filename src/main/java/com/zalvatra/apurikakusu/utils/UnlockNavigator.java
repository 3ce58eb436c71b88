/*
 * Chooses which screen to start when the app is entered, based on the open_unlock preference and
 * the top activity of the running task. If the top task belongs to another package or cannot be
 * read, SplashActivity is started. Otherwise openAppEntry reopens the current top class, or
 * IonFakeReceiveActivity for the two listed names. openUnlockScreen picks the gesture,
 * number-password or SafeBox screen. Every start sets FLAG_ACTIVITY_NEW_TASK, which Android needs
 * when starting from a non-activity context.
 */
package com.zalvatra.apurikakusu.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalvatra.apurikakusu.mvp.ui.activity.GesturePasswordActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.IonFakeReceiveActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.NumberPasswordActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SplashActivity;

import unnamed.LogUtils;

public class UnlockNavigator {

    /**
     * With open_unlock false, the current top class is reopened; with it true, control passes to
     * openUnlockScreen.
     */
    public static void openAppEntry(Context context) {
        if (!SharedPrefs.getBoolean("open_unlock", false)) {
            Intent intent = new Intent();
            String className = getTopActivityClassName(context);

            if (className == null) {
                Intent intentSplash = new Intent(context, SplashActivity.class);
                intentSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentSplash);
            } else if ("com.zalvatra.apurikakusu.fake".equals(className)
                    || "com.zalvatra.apurikakusu.calculator".equals(className)) {
                // A top class name equal to either listed string goes to IonFakeReceiveActivity
                // instead of being reopened.
                Intent fakeIntent = new Intent(context, IonFakeReceiveActivity.class);
                fakeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(fakeIntent);
            } else {
                // Relaunches the class that was on top, which getTopActivityClassName has already
                // limited to this app's package.
                intent.setClassName(context, className);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            }
        } else {
            openUnlockScreen(context);
        }
    }

    /**
     * Returns the top activity's class name only when the first running task belongs to this app.
     * Another package, no manager or top activity, or any exception gives null. An empty task list
     * makes get(0) throw, and that is caught here too.
     */
    private static String getTopActivityClassName(Context context) {
        String topPackageName = null;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ComponentName topActivityName = null;

            if (null != activityManager) {
                topActivityName = activityManager.getRunningTasks(1).get(0).topActivity;
            }

            if (null != topActivityName) {
                topPackageName = topActivityName.getPackageName();
            }

            LogUtils.d("栈顶packageName: " + topPackageName);

            // The equals call is made on this app's package name, so a null topPackageName gives
            // false, and topActivityName is always non-null when this branch reads it.
            if (context.getPackageName().equals(topPackageName)) {
                return topActivityName.getClassName();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Starts SplashActivity when the top class cannot be read. Otherwise it shows a password
     * screen only if open_unlock is set and gesture_password or number_password is non-empty, and
     * SafeBoxActivity in every other case.
     */
    public static void openUnlockScreen(Context context) {
        String className = null;
        try {
            className = getTopActivityClassName(context);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

        if (className == null) {
            Intent splashIntent = new Intent(context, SplashActivity.class);
            splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(splashIntent);
            return;
        }

        if (SharedPrefs.getBoolean("open_unlock", false) &&
                ((!TextUtils.isEmpty(SharedPrefs.getString("gesture_password", ""))) || !TextUtils.isEmpty(SharedPrefs.getString("number_password", "")))) {
            // isGesturePasswordMode alone picks between the two password screens; it is not
            // checked against which password is stored.
            if (AppActions.isGesturePasswordMode()) {
                startActivityOf(context, com.zalvatra.apurikakusu.mvp.ui.activity.GesturePasswordActivity.class);
            } else {
                startActivityOf(context, com.zalvatra.apurikakusu.mvp.ui.activity.NumberPasswordActivity.class);
            }
        } else {
            startActivityOf(context, com.zalvatra.apurikakusu.mvp.ui.activity.SafeBoxActivity.class);
        }
    }

    /**
     * Shared launcher for openUnlockScreen's three targets, using the same flags as the reopen
     * path in openAppEntry.
     */
    private static void startActivityOf(Context context, Class aClass) {
        Intent intent = new Intent(context, aClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }
}
