/*
 * Detects signs of root, runs shell commands through su, and supplies pm command prefixes for
 * hiding, showing, enabling and disabling a package. Every prefix ends in a space so the caller
 * can append a package name. runAsRoot writes a single command followed by exit to an su shell and
 * treats exit code zero as success.
 */
package com.zalvatra.apurikakusu.utils;

import android.os.Build;
import android.support.annotation.NonNull;

import com.zalvatra.apurikakusu.App;

import java.io.DataOutputStream;
import java.io.File;

import unnamed.LogUtils;

/**
 * 功能：ROOT相关工具类
 */

public class RootUtil {
    /**
     * 根据多种方式判断该设备是否ROOT
     *
     * @return 是否ROOT
     */
    public static boolean isDeviceRooted() {
        // The || chain stops at the first check that returns true, so the later file probes are
        // skipped once one succeeds.
        boolean isRooted = hasTestKeys() || hasSuperuserApk() || hasSuBinary();
        LogUtils.d("isDeviceRooted: " + isRooted);

        return isRooted;
    }

    /**
     * 是否是测试版本
     */
    private static boolean hasTestKeys() {
        String tags = Build.TAGS;

        // Build.TAGS may be null, and that case counts as not rooted. Otherwise any tag string
        // containing "test-keys" matches.
        return tags != null && tags.contains("test-keys");
    }

    /**
     * 是否包含可执行文件SuperUser.apk
     */
    private static boolean hasSuperuserApk() {
        // Only this one fixed path is probed.
        File file = new File("/system/app/Superuser.apk");
        return file.exists();
    }

    /**
     * 是否包含su
     */
    private static boolean hasSuBinary() {
        final String[] possibleSuFiles = new String[]{
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"
        };

        // Returns on the first of the eight paths that exists, and returns false only when none of
        // them do.
        for (String file : possibleSuFiles) {
            if (new File(file).exists()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 提权  使本apk能获取读取设备文件的权限
     */
    public static void chmodPackageCode() {
        String code = "chmod 755 " + App.getInstance().getPackageCodePath();
        // The boolean result of runAsRoot is ignored, so a failed chmod goes unnoticed here.
        runAsRoot(code);
    }

    /**
     * 以ROOT权限执行命令
     * @param command 命令
     * @return 是否执行成功
     */
    public static boolean runAsRoot(String command) {
        Process process = null;
        DataOutputStream os = null;
        try {
            // exec throws when no su binary can be started. The catch then logs the error and
            // returns false.
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command + "\n");
            // Without exit the shell would keep reading stdin, and waitFor below would not return.
            os.writeBytes("exit\n");
            os.flush();
            // A denied su request or a failed command ends the shell with a non-zero code.
            if (process.waitFor() != 0) {
                return false;
            }
        } catch (Exception e) {
            LogUtils.d("ROOT error " + e.getMessage());
            return false;
        } finally {
            // Runs after both success and failure. An error while closing is only logged and does
            // not change the returned value.
            try {
                if (os != null) {
                    os.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }

        LogUtils.d("Root success ");
        return true;
    }

    /**
     * 获取隐藏应用的命令
     * 5.0以下用pm disable命令 5.0以上根据设置决定用pm disable或pm hide
     * @return 隐藏命令
     */
    @NonNull
    public static String getHideCommand() {
        // An unset setting reads as 1, giving "pm disable ". For example, mode 2 on API 21 returns
        // "pm hide ", while mode 2 below API 21 falls back to "pm disable ".
        if (1 == SharedPrefs.getInt("app_hide_mode", 1)) {
            return "pm disable ";
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                return "pm hide ";
            } else {
                return "pm disable ";
            }
        }
    }


    /**
     * 根据状态获取对应命令：1为启用命令，其他为显示命令
     * @param stateSetting 状态
     * @return 命令
     */
    @NonNull
    public static String getCommandForState(int stateSetting) {
        // Only 1 maps to "pm enable ". Both 0 and every other value get the show command, which
        // depends on the API level.
        if (0 == stateSetting) {
            return getShowCommand();
        } else if (1 == stateSetting) {
            return "pm enable ";
        } else {
            return getShowCommand();
        }
    }

    /**
     * 获取显示应用的命令
     * 5.0以下用pm enable命令 5.0以上用pm unhide命令
     * @return 显示命令
     */
    @NonNull
    private static String getShowCommand() {
        // From API 21 the show command is "pm unhide ". Below that it is "pm enable ", the same as
        // getEnableCommand.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return "pm unhide ";
        } else {
            return "pm enable ";
        }
    }


    /**
     * 获取启用应用的命令
     * @return 启用命令
     */
    @NonNull
    public static String getEnableCommand() {
        // A constant prefix for every API level. The trailing space separates it from the package
        // name.
        return "pm enable ";
    }

    /**
     * 获取禁用应用的命令
     * @return 禁用命令
     */
    @NonNull
    public static String getDisableCommand() {
        // Matches the hide command used when "app_hide_mode" is 1 or the API level is below 21.
        return "pm disable ";
    }
}
