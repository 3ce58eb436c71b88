/*
 * Opens the soft keyboard for an EditText after a 50 ms delay, using the application's input
 * method service.
 */
package com.zalvatra.apurikakusu.utils;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalvatra.apurikakusu.App;

import unnamed.LogUtils;

/**
 * 键盘工具类
 */
public class KeyboardUtils {

    public static void showKeyboard(EditText editText) {
        //延时唤起键盘, 否则可能会导致键盘无法弹出
        new Handler().postDelayed(() -> {
            //避免系统关闭IMMS后导致NullPointException, 从而引起闪退
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(editText, 0);
                }
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }, 50L);
    }

}
