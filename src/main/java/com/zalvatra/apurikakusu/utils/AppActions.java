package com.zalvatra.apurikakusu.utils;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.graphics.ColorUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.utils.ShellUtils;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;

import java.util.Locale;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;

/**
 * App-wide actions the screens share: VIP and unlock-mode checks, shell results, wallpaper,
 * going home, clipboard, links.
 */
public class AppActions {
    private static long lastClickTime;

    /** A logged-in account with a VIP level. */
    public static boolean isVip() {
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        return user != null && user.getVipLevel() > 0;
    }

    /** unlock_mode 1 (or unset) is the gesture lock; 2 and 3 are the number screen's. */
    public static boolean isGesturePasswordMode() {
        return 1 == SharedPrefs.getInt("unlock_mode", 1);
    }

    public static String getBmobErrorText(Context context, BmobException e) {
        return context.getString(R.string.bmob_error, e.getErrorCode(), e.getMessage());
    }

    public static boolean isSuccess(ShellUtils.CommandResult result) {
        return result != null && result.result == 0;
    }

    /** pm prints "new state" or "hidden state" when it changed the package. */
    public static boolean isShellCommandSuccess(ShellUtils.CommandResult result) {
        return isSuccess(result) && result.successMsg != null
                && result.successMsg.toLowerCase(Locale.ROOT).contains("state");
    }

    public static boolean isUnhideCommandSuccess(ShellUtils.CommandResult result) {
        return isShellCommandSuccess(result);
    }

    /**
     * Paints the lock-screen wallpaper that wallpaper_type names: 1 a bundled drawable
     * (wallpaper_name), 2 a picture file (wallpaper_path), 3 a colour (wallpaper_color), else the
     * primary colour.
     */
    public static void applyWallpaper(View view) {
        Context context = view.getContext();
        int primary = SharedPrefs.getInt("primary_color", context.getResources().getColor(R.color.ch));
        switch (SharedPrefs.getInt("wallpaper_type", 0)) {
            case 1:
                int resId = context.getResources().getIdentifier(
                        SharedPrefs.getString("wallpaper_name", "wallpaper_1"), "drawable", context.getPackageName());
                if (resId != 0) {
                    view.setBackgroundResource(resId);
                    return;
                }
                break;
            case 2:
                Drawable picture = Drawable.createFromPath(SharedPrefs.getString("wallpaper_path", ""));
                if (picture != null) {
                    view.setBackground(picture);
                    return;
                }
                break;
            case 3:
                view.setBackgroundColor(SharedPrefs.getInt("wallpaper_color", primary));
                return;
            default:
                break;
        }
        view.setBackgroundColor(primary);
    }

    public static void goToHome(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
    }

    public static void backHome() {
        goToHome(App.getContext());
    }

    /** Sends a back key press, off the main thread as Instrumentation requires. */
    public static void simulateBackPress() {
        new Thread(() -> {
            try {
                new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
            } catch (Exception e) {
                unnamed.LogUtils.e(e.toString());
            }
        }).start();
    }

    public static void vibrate() {
        Vibrator vibrator = (Vibrator) App.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
    }

    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /** The extension after the last dot, lower case, or "" when there is none. */
    public static String getFileExtension(String fileName) {
        if (fileName == null) return "";
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Opens the Chinese page for a Chinese locale, else the English one. */
    public static void openLocalizedUrl(Context context, String title, String chineseUrl, String englishUrl) {
        boolean chinese = Locale.CHINESE.getLanguage().equals(LocaleUtils.getCurrentLocale().getLanguage());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(chinese ? chineseUrl : englishUrl));
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static ViewGroup getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** True for a second click within half a second of the last. */
    public static boolean isRapidClick() {
        long now = SystemClock.elapsedRealtime();
        boolean rapid = now - lastClickTime < 500;
        lastClickTime = now;
        return rapid;
    }

    /** Puts the hidden-app screen's own picture (StoragePaths.getAppHideWallpaperPath) behind it. */
    public static void applyHideWallpaper(View view) {
        loadHideWallpaperBitmap(view);
    }

    /** As applyHideWallpaper, returning the picture; null when there is none. */
    public static Bitmap loadHideWallpaperBitmap(View view) {
        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAppHideWallpaperPath());
        if (bitmap != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
        return bitmap;
    }

    /** True for colours light enough to need dark text on them. */
    public static boolean isLightColor(int rgb) {
        return ColorUtils.calculateLuminance(rgb) > 0.5;
    }

    // region launcher entries (disguise): activity-aliases ".launcher", ".fake", ".calculator"

    /** Calculator disguise on: only the calculator entry shows; off: only the normal one. */
    public static void switchLauncherAliases(Context context, boolean calculator) {
        setLauncherAliases(context, !calculator, false, calculator);
    }

    /** Shows the normal entry and/or the converter disguise entry; the calculator entry goes. */
    public static void applyLauncherAliases(Context context, boolean normal, boolean fake) {
        setLauncherAliases(context, normal, fake, false);
    }

    /** Hides every launcher entry of the app (hidden icon), or brings back the normal one. */
    public static void setLauncherIconHidden(Context context, boolean hidden) {
        setLauncherAliases(context, !hidden, false, false);
    }

    private static void setLauncherAliases(Context context, boolean normal, boolean fake, boolean calculator) {
        setAliasEnabled(context, ".launcher", normal);
        setAliasEnabled(context, ".fake", fake);
        setAliasEnabled(context, ".calculator", calculator);
    }

    private static void setAliasEnabled(Context context, String alias, boolean enabled) {
        context.getPackageManager().setComponentEnabledSetting(
                new android.content.ComponentName(context.getPackageName(), context.getPackageName() + alias),
                enabled ? android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                android.content.pm.PackageManager.DONT_KILL_APP);
    }
    // endregion

    // ---- settings area ----

    /** The system crop screen for src, square when aspect is 1, written to savePath. */
    public static Intent createCropIntent(Activity activity, Uri src, String savePath, int aspect) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspect);
        intent.putExtra("aspectY", aspect);
        intent.putExtra("return-data", false);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new java.io.File(savePath)));
        return intent;
    }

    /** Opens this app's store page; rating counts as given once the page opens. */
    public static void rateApp(Activity activity, View view, boolean nonVip) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            SharedPrefs.putBoolean("gave_reputation", true);
        } catch (Exception e) {
            SnackbarUtil.showShortSnackbar(activity, view, activity.getString(R.string.st_no_app));
        }
    }

    /** Opens a mail app with a feedback subject. */
    public static void sendFeedback(Activity activity, View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            activity.startActivity(intent);
        } catch (Exception e) {
            SnackbarUtil.showShortSnackbar(activity, view, activity.getString(R.string.st_no_app));
        }
    }

    /** Opens this app's page on the download site the app's links use. */
    public static void openCoolapkPage(Activity activity, View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.coolapk.com/apk/" + activity.getPackageName())));
        } catch (Exception e) {
            SnackbarUtil.showShortSnackbar(activity, view, activity.getString(R.string.st_no_app));
        }
    }

    /** No update server is named anywhere in the app, so the check always fails. */
    public static com.zalvatra.apurikakusu.mvp.entity.Version fetchLatestVersion() throws java.io.IOException {
        throw new java.io.IOException("no update server");
    }

    public static void unsubscribeIfActive(io.reactivex.disposables.Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
