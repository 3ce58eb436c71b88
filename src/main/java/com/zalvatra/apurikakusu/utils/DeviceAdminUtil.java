/*
 * Wraps DevicePolicyManager calls made for the DPMReceiver admin component: hiding packages,
 * checking whether they are hidden, checking whether this app is device or profile owner, and
 * giving up owner and admin status. Most methods get the manager from the App context,
 * removeDeviceAdmin from its argument. When the manager is null or the API level is too low, the
 * methods return false or skip the call. Android accepts the hide calls only from a device or
 * profile owner, and isManagedByDevicePolicy reports that state.
 */
package com.zalvatra.apurikakusu.utils;

import android.annotation.TargetApi;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.receiver.DPMReceiver;

import unnamed.LogUtils;

public class DeviceAdminUtil {
    /**
     * 隐藏App
     *
     * @param packageName   包名
     * @param hideOrDisplay 隐藏或者显示
     */
    public static boolean setAppHidden(String packageName, boolean hideOrDisplay) {
        // Below Lollipop or with no manager this returns false and changes nothing; otherwise
        // hideOrDisplay is passed as the hidden flag, true hiding and false showing, and the
        // manager's result is returned.
        DevicePolicyManager dpm = (DevicePolicyManager) App.getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && null != dpm) {
            return dpm.setApplicationHidden(new ComponentName(App.getContext(), DPMReceiver.class), packageName, hideOrDisplay);
        } else {
            return false;
        }
    }

    /**
     * Returns false when the manager is missing or the query throws; on an exception it also shows
     * the R.string.dz toast, so callers cannot tell a failed query from a visible package.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isAppHidden(String packageName) {
        DevicePolicyManager dpm = (DevicePolicyManager) App.getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
        boolean isAppHidden = false;
        if (null != dpm) {
            try {
                isAppHidden = dpm.isApplicationHidden(new ComponentName(App.getContext(), DPMReceiver.class), packageName);
            } catch (Exception e) {
                LogUtils.e(e.toString());
                SnackbarUtil.showLongToast(App.getContext().getString(R.string.dz));
            }
        }
        return isAppHidden;
    }

    /**
     * True only on Lollipop or later when this app's own package, read from the App context, is
     * device owner or profile owner.
     */
    public static boolean isManagedByDevicePolicy(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isDeviceOrProfileOwner(App.getContext().getPackageName());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isDeviceOrProfileOwner(String packageName) {
        DevicePolicyManager dpm = (DevicePolicyManager) App.getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
        return null != dpm && (dpm.isDeviceOwnerApp(packageName) || dpm.isProfileOwnerApp(packageName));
    }

    /**
     * Clears device ownership if held (API 21+), otherwise profile ownership on N or later, then
     * removes the DPMReceiver admin if it is active; a SecurityException at any step is logged and
     * skips the remaining steps.
     */
    public static void removeDeviceAdmin(Context context) {
        try {
            ComponentName devAdminReceiver = new ComponentName(context, DPMReceiver.class);
            DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            if (null != dpm) {
                if (dpm.isDeviceOwnerApp(context.getPackageName())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        dpm.clearDeviceOwnerApp(context.getPackageName());
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        && dpm.isProfileOwnerApp(context.getPackageName())) {
                    dpm.clearProfileOwner(new ComponentName(context, DPMReceiver.class));
                }

                if (dpm.isAdminActive(devAdminReceiver)) {
                    dpm.removeActiveAdmin(devAdminReceiver);
                }
            }
        } catch (SecurityException e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * Returns false without querying the policy manager when isDeviceOwner is false. Otherwise it
     * is true only if the package is currently hidden.
     */
    public static boolean isHiddenByPolicy(boolean isDeviceOwner, String restrictedPackageName) {
        return isDeviceOwner && isAppHidden(restrictedPackageName);
    }

    /**
     * True only for a device owner whose package is not hidden, i.e. one that is shown again.
     */
    public static boolean isShownByPolicy(boolean isDeviceOwner, String restrictedPackageName) {
        // Both policy checks go through isAppHidden, so a failed query counts as not hidden and
        // this returns true for a device owner.
        return isDeviceOwner && !isAppHidden(restrictedPackageName);
    }
}
