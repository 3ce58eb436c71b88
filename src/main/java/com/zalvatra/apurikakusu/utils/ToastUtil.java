/*
 * The overloads without a context use App's application context, and the resource-id overloads
 * resolve the string first, so every variant ends in one of the two Context-taking methods.
 */
package com.zalvatra.apurikakusu.utils;

import android.content.Context;
import android.widget.Toast;

import com.zalvatra.apurikakusu.App;

/**
 * Short and long toasts, from a string or a string resource.
 */
public class ToastUtil {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Needs no activity, only App's context.
     */
    public static void showShortToast(String msg) {
        showShortToast(App.getContext(), msg);
    }

    public static void showShortToast(int resId) {
        showShortToast(App.getContext().getString(resId));
    }

    public static void show(int resId) {
        showShortToast(resId);
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(String msg) {
        showLongToast(App.getContext(), msg);
    }
}
