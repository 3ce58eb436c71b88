/*
 * All four snackbar variants funnel into show, differing only in duration and background colour.
 * Without a usable activity or anchor view, show falls back to a long toast through ToastUtil,
 * where the two toast methods go directly.
 */
package com.zalvatra.apurikakusu.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbars under a view of the screen, and toasts for when there is none.
 */
public class SnackbarUtil {
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int ERROR_COLOR = Color.parseColor("#D32F2F");

    public static void showShortSnackbar(Activity activity, View view, String msg) {
        show(activity, view, msg, Snackbar.LENGTH_SHORT, 0);
    }

    public static void showLongSnackbar(Activity activity, View view, String msg) {
        show(activity, view, msg, Snackbar.LENGTH_LONG, 0);
    }

    public static void showSuccess(Activity activity, View view, String msg) {
        show(activity, view, msg, Snackbar.LENGTH_LONG, SUCCESS_COLOR);
    }

    public static void showError(Activity activity, View view, String msg) {
        show(activity, view, msg, Snackbar.LENGTH_LONG, ERROR_COLOR);
    }

    public static void showShortToast(String msg) {
        ToastUtil.showShortToast(msg);
    }

    public static void showLongToast(String msg) {
        ToastUtil.showLongToast(msg);
    }

    private static void show(Activity activity, View view, String msg, int duration, int color) {
        // A finishing activity or a missing anchor cannot host a snackbar, so the message still
        // appears as a long toast whatever duration was asked for.
        if (activity == null || activity.isFinishing() || view == null) {
            ToastUtil.showLongToast(msg);
            return;
        }
        Snackbar snackbar = Snackbar.make(view, msg, duration);
        // A colour of 0 keeps the default snackbar background.
        if (color != 0) {
            snackbar.getView().setBackgroundColor(color);
        }
        snackbar.show();
    }
}
