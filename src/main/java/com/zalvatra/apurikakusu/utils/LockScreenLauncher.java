/*
 * Chooses which screen to open when the app is brought back: the splash screen, the fake receive
 * screen, the current top activity, a gesture or number password screen, or the safe box.
 * launchLockScreen reads "open_unlock". When it is false, it routes by the class of the top task's
 * activity. When it is true, it hands over to launchLockOrSafeBox, which opens a password screen
 * only when a password is stored. getTopActivityClassName returns null when another package is on
 * top or the lookup throws, and both entry points then restart from SplashActivity.
 */
package com.zalvatra.apurikakusu.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalvatra.apurikakusu.mvp.ui.activity.GesturePasswordActivityN;
import com.zalvatra.apurikakusu.mvp.ui.activity.IonFakeReceiveActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.NumberPasswordActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SplashActivity;

import unnamed.LogUtils;

/**
 * 功能：开启解锁界面工具类
 */

public class LockScreenLauncher {
    /**
     * 根据解锁设置和栈顶界面启动对应界面
     * 如果应用没有界面处在打开状态，则直接开启保险箱界面
     * 如果应用还有界面处在打开状态（即应用还有界面在前台或者被遮挡），则重新开启栈顶界面
     * @param context 界面
     */
    public static void launchLockScreen(Context context) {
        boolean isRecoverState;
        // A missing "open_unlock" entry counts as false, so the routing branch below runs and no
        // password screen is shown.
        isRecoverState=SharedPrefs.getBoolean("open_unlock",false);
        if (!isRecoverState) {
            Intent intent = new Intent();

            // Null means the top task belongs to another package or could not be read. Otherwise
            // this is a fully qualified class name in this package.
            String topActivityClassName = getTopActivityClassName(context);
            //栈顶不是本应用的界面时，从启动页重新进入
            if (topActivityClassName == null) {
                Intent launcherActivity = new Intent(context, SplashActivity.class);
                launcherActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launcherActivity);

                return;
            }

            //栈顶为伪装界面或计算器界面时，直接跳转至假装收件界面
            if ("com.zalvatra.apurikakusu.fake".equals(topActivityClassName)
                    || "com.zalvatra.apurikakusu.calculator".equals(topActivityClassName)) {
                Intent launcherActivity = new Intent(context, IonFakeReceiveActivity.class);
                launcherActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launcherActivity);
            } else {
                //如果应用有界面处在打开状态（即应用还有界面在前台或者被遮挡）
                if (ActivityStack.getActivityCount() > 0) {
                    intent.setClassName(context, topActivityClassName);
                    // NEW_TASK lets a non-activity context start the activity and brings an
                    // existing task to the front. RESET_TASK_IF_NEEDED resets that task when
                    // Android judges it necessary.
                    intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                //应用整个已经关闭或处于后台 (即没有任何界面被打开)
                } else {
                    LogUtils.d("getActivitySize: " + 0);
                    launchSafeBox(context);
                }
            }
        }else{
            launchLockOrSafeBox(context);
        }
    }

    /**
     * 获取栈顶Activity的ClassName
     * @param context 界面
     * @return 栈顶Activity的ClassName
     */
    private static String getTopActivityClassName(Context context){
        try{
            String packageName  = null;
            String className =null;
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only one task is requested. An empty list makes get(0) throw, and the catch below
            // turns that into null.
            ComponentName cn = activityManager != null ? activityManager.getRunningTasks(1).get(0).topActivity : null;
            packageName =cn != null ? cn.getPackageName() : null;
            LogUtils.d("栈顶packageName: " + packageName);

            // A null package name fails this equals check, so the method returns null instead of
            // dereferencing cn.
            if (context.getPackageName().equals(packageName)) {
                className = cn.getClassName();

                return className;
            } else {

                return null;
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());

            return null;
        }
    }

    /**
     * 启动手势密码、数字密码或者保险箱界面
     * @param context 界面
     */
    public static void launchLockOrSafeBox(Context context) {
        String topActivityClassName = null;

        try {
            topActivityClassName = getTopActivityClassName(context);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

        if (topActivityClassName == null) {
            Intent launcherActivity = new Intent(context,
                    SplashActivity.class);
            launcherActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launcherActivity);

            return;
        }

        //存在密码则进入密码解锁界面，不存在密码则直接进入保险箱界面
        if (SharedPrefs.getBoolean("open_unlock", false)
                && (!TextUtils.isEmpty(SharedPrefs.getString("gesture_password", ""))
                    || !TextUtils.isEmpty(SharedPrefs.getString("number_password", "")))) {
            if (AppActions.isGesturePasswordMode())
                launchActivity(context, GesturePasswordActivityN.class);
            else
                launchActivity(context, NumberPasswordActivity.class);
        } else {
            launchSafeBox(context);
        }
    }

    /**
     * 启动保险箱界面
     * @param context 界面
     */
    private static void launchSafeBox(Context context) {
        // The first attempt adds no flag, which works from an activity context. From a
        // non-activity context Android throws, and the retry below adds FLAG_ACTIVITY_NEW_TASK.
        try {
            context.startActivity(new Intent(context, SafeBoxActivity.class));
        } catch (Exception e) {
            LogUtils.e(e.toString());

            Intent intent = new Intent(context, SafeBoxActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 启动界面
     * @param context 界面
     * @param activityClass 界面Class
     */
    private static void launchActivity(Context context, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        // Uses the same flag pair as the top-activity relaunch, so the password screen also joins
        // or fronts the app task.
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
