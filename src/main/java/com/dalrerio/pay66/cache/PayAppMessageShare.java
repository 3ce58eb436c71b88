/*
 * Caches the host app's display details in one private SharedPreferences file, and the payment
 * screen reads them back field by field. saveAppMessage writes all six fields at once, storing ""
 * for any null value. Each getter except getApplicationId returns "" for a key that was never
 * written. getApplicationId returns null in that case, so it is the only way to tell that nothing
 * has been saved yet.
 */
package com.dalrerio.pay66.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrerio.pay66.vo.AppMessage;

public class PayAppMessageShare {
    /**
     * Every method opens this same file, so a save here is seen by the getters whatever Context is
     * passed, as long as it belongs to the same app.
     */
    private static final String SHARE_NAME = "66Pay";

    private static final String KEY_SHOW_MAIL = "showMail";
    private static final String KEY_SHOW_PHONE = "showPhone";
    private static final String KEY_SHOW_QQ = "showQQ";
    private static final String KEY_SHOW_WX = "showWX";
    private static final String KEY_PACKAGE_NAME = "packageName";
    private static final String KEY_APP_NAME = "appName";
    private static final String KEY_APPLICATION_ID = "applicationId";

    public static final void saveAppMessage(Context context,
            AppMessage appMessage) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME,
                Context.MODE_PRIVATE).edit();

        // Nulls are stored as "", so after a save the getters cannot tell a null field from an
        // empty one.
        editor.putString(KEY_APP_NAME, appMessage.getAppName() != null ? appMessage.getAppName() : "");
        editor.putString(KEY_APPLICATION_ID, appMessage.getApplicationId() != null ? appMessage.getApplicationId() : "");
        editor.putString(KEY_SHOW_MAIL, appMessage.getShowMail() != null ? appMessage.getShowMail() : "");
        editor.putString(KEY_SHOW_PHONE, appMessage.getShowPhone() != null ? appMessage.getShowPhone() : "");
        editor.putString(KEY_SHOW_QQ, appMessage.getShowQq() != null ? appMessage.getShowQq() : "");
        editor.putString(KEY_SHOW_WX, appMessage.getShowWx() != null ? appMessage.getShowWx() : "");

        // apply() makes the new values visible to later reads at once and writes them to disk in
        // the background. It reports no failure.
        editor.apply();
    }

    public static String getShowQq(Context context) {
        return context.getSharedPreferences(SHARE_NAME,
                Context.MODE_PRIVATE).getString(KEY_SHOW_QQ, "");
    }

    public static String getShowWx(Context context) {
        return context.getSharedPreferences(SHARE_NAME,
                Context.MODE_PRIVATE).getString(KEY_SHOW_WX, "");
    }

    public static String getShowPhone(Context context) {
        return context.getSharedPreferences(SHARE_NAME,
                Context.MODE_PRIVATE).getString(KEY_SHOW_PHONE, "");
    }

    public static String getShowMail(Context context) {
        return context.getSharedPreferences(SHARE_NAME,
                Context.MODE_PRIVATE).getString(KEY_SHOW_MAIL, "");
    }

    public static String getAppName(Context context) {
        return context.getSharedPreferences(SHARE_NAME,
                Context.MODE_PRIVATE).getString(KEY_APP_NAME, "");
    }

    public static String getApplicationId(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        // Checking contains first separates "never saved" (null) from a saved empty value ("").
        // After any saveAppMessage the key exists, so this returns a non-null string.
        if (preferences.contains(KEY_APPLICATION_ID)) {
            return preferences.getString(KEY_APPLICATION_ID, "");
        }
        return null;
    }
}
