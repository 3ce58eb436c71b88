/*
 * Formats timestamps and byte counts into display strings and checks whether a string holds only
 * digits.
 */
package com.zalvatra.apurikakusu.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 格式化工具类
 */
public class FormatUtils {

    private static DecimalFormat intFormat = new DecimalFormat("#0");
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    /**
     * 格式化时间数字为字符串
     */
    public static String formatTime(long time) {
        // Zero is shown as "0" rather than as the epoch. Other values are millisecond timestamps,
        // shown in the default locale and time zone.
        if (time == 0) {
            return "0";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return format.format(time);
        }
    }

    /**
     * 格式化文件大小为字符串
     */
    public static String formatSize(long size, String deleteLast) {
        // deleteLast is a DecimalFormat pattern. For 3000 bytes, "0" gives "3KB" and "#0.00" gives
        // "2.93KB". Anything under 1024 bytes is "0KB" whatever the pattern.
        DecimalFormat decimalFormat = new DecimalFormat(deleteLast);
        String fileSizeString;
        if (size < 1024) {
            fileSizeString = "0KB";
        } else if (size < 1024 * 1024) {// 如果大于等于1KB，小于1M，转换单位为KB
            fileSizeString = decimalFormat.format(size / 1024.0) + "KB";
        } else {
            if (size < 1024 * 1024 * 1024) {// 如果大于 1MB并且小于 1GB ，转换单位为MB
                fileSizeString = decimalFormat.format(size / (1024 * 1024.0)) + "MB";
            } else {// 如果大于1G，转换单位为G
                fileSizeString = decimalFormat.format(size / (1024 * 1024 * 1024.0)) + "G";
            }
        }
        return fileSizeString;
    }

    /**
     * 判断字符串是否为数字
     */
    public static boolean isNumeric(String str) {
        // The star allows zero digits, so an empty string counts as numeric; signs and decimal
        // points do not.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

}
