package com.dalrerio.pay66;

import com.dalrerio.pay66.net.PayRequestTask;
import com.dalrerio.pay66.net.PayResult;

/**
 * The order answer: shown on the screen, or, once paying started, read as the payment query.
 */
final class PrePayCallback implements PayRequestTask.Callback {
    private final PayActivity activity;

    PrePayCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PayResult result) {
        if (activity.paying) {
            PayActivity.handleQueryResult(activity, result);
        } else {
            PayActivity.showPreOrder(activity, result);
        }
    }
}
