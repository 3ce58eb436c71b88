/*
 * Forwards a click on the confirm button to PayActivity.startPay for the activity it was built
 * with.
 */
package com.dalrerio.pay66;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    private final PayActivity activity;

    ConfirmClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PayActivity.startPay(activity);
    }
}
