package com.dalrerio.pay66.ui.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the view while it is pressed; the touch still goes on to the click.
 */
public class TouchFeedbackListener implements View.OnTouchListener {
    private final View view;

    public TouchFeedbackListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.7f);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1f);
        }
        return false;
    }
}
