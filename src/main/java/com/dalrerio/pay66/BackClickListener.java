package com.dalrerio.pay66;

import android.view.KeyEvent;
import android.view.View;

/**
 * The toolbar's back button does what the Back key does.
 */
final class BackClickListener implements View.OnClickListener {
    private final PayActivity activity;

    BackClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
