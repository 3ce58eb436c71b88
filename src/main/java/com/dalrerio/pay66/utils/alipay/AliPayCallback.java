package com.dalrerio.pay66.utils.alipay;

import android.widget.Button;

import com.alipay.sdk.app.PayTask;
import com.dalrerio.pay66.PayActivity;
import com.dalrerio.pay66.net.PayRequestTask;
import com.dalrerio.pay66.net.PayResult;
import com.dalrerio.pay66.utils.PubInfo;

/**
 * The payment answer for Alipay: the order string goes to Alipay, then the server is asked
 * whether the order was paid (whatever Alipay says, the server decides).
 */
public class AliPayCallback implements PayRequestTask.Callback {
    private final PayActivity activity;
    private final Button payButton;

    public AliPayCallback(PayActivity activity, Button payButton) {
        this.activity = activity;
        this.payButton = payButton;
    }

    @Override
    public void onResult(PayResult result) {
        if (!result.success) {
            PubInfo.getPayListener().onError(result.code, result.message);
            activity.finish();
            return;
        }
        final String orderInfo = String.valueOf(result.data);
        payButton.setClickable(false);
        new Thread(() -> {
            new PayTask(activity).payV2(orderInfo, true);
            activity.runOnUiThread(() -> {
                payButton.setClickable(true);
                activity.onRetryQuery();
            });
        }).start();
    }
}
