package com.dalrerio.pay66.utils.wxpay;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.Button;

import com.dalrerio.pay66.PayActivity;
import com.dalrerio.pay66.net.PayRequestTask;
import com.dalrerio.pay66.net.PayResult;
import com.dalrerio.pay66.utils.PubInfo;

/**
 * The payment answer for WeChat: the order string goes to the pay66safe app, which pays through
 * WeChat; back on the screen, onResume asks the server whether the order was paid.
 */
public class WxPayCallback implements PayRequestTask.Callback {
    private final PayActivity activity;

    public WxPayCallback(PayActivity activity, Button payButton) {
        this.activity = activity;
    }

    @Override
    public void onResult(PayResult result) {
        if (!result.success) {
            PubInfo.getPayListener().onError(result.code, result.message);
            activity.finish();
            return;
        }
        Intent intent = new Intent().setComponent(new ComponentName(PubInfo.PACKAGE_SAFE, PubInfo.EXPORT_APK_OPEN))
                .putExtra("orderInfo", String.valueOf(result.data));
        activity.startActivityForResult(intent, PubInfo.EXPORT_APK_REQUEST_CODE);
    }
}
