package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.Context;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.db.entity.PayOrder;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;

import org.greenrobot.eventbus.EventBus;

import unnamed.AdRemovedEvent;
import unnamed.AppDataStore;
import unnamed.PayCallback;
import unnamed.PayManager;
import unnamed.PayResultCode;
import unnamed.LogUtils;

/**
 * Payment page opened by UpdateAccountActivity with extras extra_pay_way (int) and
 * extra_price_base (the PriProData multiplier). The pay button records a PayOrder as paying and
 * starts the payment SDK through PayManager; its result marks the order paid or not paid. A paid
 * order only records the order id: the VIP level itself comes from the account server.
 */
public class AccountPayActivity extends BaseActivity implements PayCallback {
    /** Lifetime price before the server's multiplier, in cents. */
    static final int BASE_PRICE_CENTS = 1200;

    private int payWay;
    private int priceCents;
    private PayOrder order;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_pay;
    }

    @Override
    public void initListeners() {
        payWay = getIntent().getIntExtra("extra_pay_way", 3);
        float priceBase = getIntent().getFloatExtra("extra_price_base", 1f);
        priceCents = Math.round(BASE_PRICE_CENTS * priceBase);
        TextView priceTv = findViewById(R.id.account_pay_price);
        priceTv.setText(getString(R.string.account_price, priceCents / 100f));
        findViewById(R.id.account_pay_btn).setOnClickListener(v -> onPayClicked());
    }

    private void onPayClicked() {
        order = new PayOrder(null, "AP" + System.currentTimeMillis(), System.currentTimeMillis(),
                PayOrder.STATUS_PAYING, PayOrder.TYPE_ALIPAY, payWay);
        AppDataStore.getInstance().savePayOrder(order);
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        PayManager.getInstance(this).pay(getPackageName(), order.getOrderId(), priceCents,
                getString(R.string.account_pay_body), null, user == null ? null : user.getEmail(), this);
    }

    @Override
    public void pay(Context activity, String trandNo, String tradeNo, PayResultCode resultCode, int payStyle, Integer buyNum) {
        LogUtils.i("pay finished: " + trandNo + " " + resultCode);
        if (order == null) {
            return;
        }
        if (resultCode == PayResultCode.SUCCESS_CODE) {
            order.setPayStatus(PayOrder.STATUS_SUCCESS);
            AppDataStore.getInstance().updatePayOrder(order);
            SharedPrefs.putString("last_pay_order_id", order.getOrderId());
            SharedPrefs.putBoolean("already_payed", true);
            EventBus.getDefault().post(new AdRemovedEvent());
            finish();
        } else {
            order.setPayStatus(PayOrder.STATUS_NOT_PAY);
            AppDataStore.getInstance().updatePayOrder(order);
            SnackbarUtil.showShortSnackbar(this, toolbar, getString(R.string.account_pay_failed));
        }
    }
}
