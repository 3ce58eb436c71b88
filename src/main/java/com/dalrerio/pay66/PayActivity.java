/*
 * Shows an order summary for a payment and starts the payment through the requested payment app.
 * The screen is built in code, and the order id, amount and payment type are read from the
 * launching intent. Every resume calls Pay66.prePay with a PrePayCallback to fetch the order
 * again. The static helpers take the activity as an argument and write its fields. Each helper
 * ends by updating the views, starting a request, showing a retry dialog, or reporting to
 * PubInfo's pay listener and finishing. Request tasks are kept in fields so onDestroy can cancel
 * any still running.
 */
package com.dalrerio.pay66;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrerio.pay66.cache.PayAppMessageShare;
import com.dalrerio.pay66.net.PayError;
import com.dalrerio.pay66.net.PayRequestTask;
import com.dalrerio.pay66.net.PayResult;
import com.dalrerio.pay66.net.RequestParam;
import com.dalrerio.pay66.ui.PayDialogFragment;
import com.dalrerio.pay66.ui.view.AcPayAppMsgTv;
import com.dalrerio.pay66.ui.view.AcPayConfirmBtn;
import com.dalrerio.pay66.ui.view.AcPayOrderTv;
import com.dalrerio.pay66.ui.view.AcPayToolbar;
import com.dalrerio.pay66.utils.AppCheckUtil;
import com.dalrerio.pay66.utils.DateUtil;
import com.dalrerio.pay66.utils.JsonUtil;
import com.dalrerio.pay66.utils.PayType;
import com.dalrerio.pay66.utils.PubInfo;
import com.dalrerio.pay66.utils.alipay.AliPayCallback;
import com.dalrerio.pay66.utils.wxpay.WxPayCallback;
import com.dalrerio.pay66.vo.OrderPreMessage;
import com.dalrerio.pay66.vo.OrderPreRequest;

import java.text.DecimalFormat;

public class PayActivity extends Activity implements PayDialogFragment.PayDialogCallback {
    Button payButton;
    TextView orderText;
    TextView appMsgText;

    /**
     * Set only by startPay, for the payment type chosen; the other stays null, and onDestroy
     * checks both.
     */
    PayRequestTask alipayTask;
    PayRequestTask wxPayTask;
    /**
     * Replaced on every prePay call, so onDestroy cancels only the most recent pre-pay task.
     */
    private PayRequestTask prePayTask;

    /**
     * Set true by startPay and onRetryQuery, and set back to false only by onDismissQuery.
     */
    boolean paying = false;

    String orderId;
    String payType;
    /**
     * Taken from the "consume" extra (0 when absent) and sent unchanged in the pay request. The
     * on-screen amount comes from the server's pre-order message instead.
     */
    int consumeAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content view is added, so this has to come
        // before addContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        AcPayToolbar toolbar = new AcPayToolbar(this);
        rootLayout.addView(toolbar);
        backButton = toolbar.getBackBtn();
        ScrollView scrollView = new ScrollView(this);
        scrollView.setScrollBarStyle(ScrollView.SCROLLBARS_OUTSIDE_INSET);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        orderText = new AcPayOrderTv(this);
        content.addView(orderText);
        appMsgText = new AcPayAppMsgTv(this);
        content.addView(appMsgText);
        payButton = new AcPayConfirmBtn(this);
        content.addView(payButton);

        scrollView.addView(content, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(scrollView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        addContentView(rootLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // Asks for portrait only when it is not already the requested orientation.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Missing extras leave orderId and payType null and consumeAmount 0. A null payType makes
        // startPay report APP_UNKOWN.
        orderId = getIntent().getStringExtra("orderId");
        consumeAmount = getIntent().getIntExtra("consume", 0);
        payType = getIntent().getStringExtra("payType");

        // Both listeners get the activity itself, which they can pass to the static helpers below.
        payButton.setOnClickListener(new ConfirmClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so coming back from the payment app fetches
        // the order again.
        prePay();
    }

    private Button backButton;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super.onKeyDown. It finishes the activity, after reporting
        // API_PAY_BREAK, only while payButton is clickable, and otherwise it is swallowed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (payButton.isClickable()) {
                PubInfo.getPayListener().onError(
                        PayError.API_PAY_BREAK.code,
                        PayError.API_PAY_BREAK.msg);
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRetryQuery() {
        paying = true;
        prePay();
    }

    @Override
    public final void onDismissQuery() {
        paying = false;
    }

    @Override
    public final void onQueryBreak() {
        // finish() only schedules the close, so the listener below is still notified from this
        // activity.
        finish();
        PubInfo.getPayListener().onError(PayError.API_PAY_BREAK.code,
                PayError.API_PAY_BREAK.msg);
    }

    private void prePay() {
        prePayTask = Pay66.prePay(orderId, new PrePayCallback(this), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alipayTask != null) {
            alipayTask.cancelRequest();
        }
        if (wxPayTask != null) {
            wxPayTask.cancelRequest();
        }
        if (prePayTask != null) {
            prePayTask.cancelRequest();
        }
    }

    // 根据支付方式检查客户端并发起支付请求
    static void startPay(PayActivity activity) {
        // Set before any check, so it stays true even on the paths that report an error and
        // finish.
        activity.paying = true;
        OrderPreRequest request = new OrderPreRequest();
        request.setOrderId(activity.orderId);
        request.setConsume(activity.consumeAmount);
        request.setPayType(activity.payType);
        // payType is compared with PayType constant names. A null value reports APP_UNKOWN, and an
        // unmatched non-null value reports API_PARAM_PAYTYPE_NOT.
        if (activity.payType != null) {
            if (activity.payType.equals(PayType.AliPay.name())) {
                // The client app must be installed before any request is sent. If it is missing,
                // the error goes to the listener and the activity closes without contacting the
                // server.
                if (!AppCheckUtil.isAppInstalled(PubInfo.context, PubInfo.PACKAGE_ALIPAY)) {
                    PubInfo.getPayListener().onError(PayError.API_APK_ALIPAY_NOT_SUPPORT.code,
                            PayError.API_APK_ALIPAY_NOT_SUPPORT.msg);
                    activity.finish();
                    return;
                }
                // Both payment types post to the same endpoint with the host app's package name.
                // Only the callback differs, and it receives the activity and payButton.
                RequestParam param = new RequestParam(PubInfo.context, "/restful/order/payOrder",
                        PubInfo.context.getApplicationInfo().packageName, request);
                activity.alipayTask = new PayRequestTask(new AliPayCallback(activity, activity.payButton), activity);
                activity.alipayTask.execute(param);
                return;
            }
            if (activity.payType.equals(PayType.WxPay.name())) {
                if (!AppCheckUtil.isAppInstalled(PubInfo.context, PubInfo.PACKAGE_WEIXIN)) {
                    PubInfo.getPayListener().onError(PayError.API_APK_WXPAY_NOT_SUPPORT.code,
                            PayError.API_APK_WXPAY_NOT_SUPPORT.msg);
                    activity.finish();
                    return;
                }
                // WeChat Pay also needs the com.dalrerio.pay66safe package, and it is checked after
                // the WeChat client itself.
                if (!AppCheckUtil.isAppInstalled(PubInfo.context, PubInfo.PACKAGE_SAFE)) {
                    PubInfo.getPayListener().onError(PayError.API_APK_EAGLE_NOT_SUPPORT.code,
                            PayError.API_APK_EAGLE_NOT_SUPPORT.msg);
                    activity.finish();
                    return;
                }
                RequestParam param = new RequestParam(PubInfo.context, "/restful/order/payOrder",
                        PubInfo.context.getApplicationInfo().packageName, request);
                activity.wxPayTask = new PayRequestTask(new WxPayCallback(activity, activity.payButton), activity);
                activity.wxPayTask.execute(param);
                return;
            }
            PubInfo.getPayListener().onError(PayError.API_PARAM_PAYTYPE_NOT.code,
                    PayError.API_PARAM_PAYTYPE_NOT.msg);
            activity.finish();
            return;
        }
        PubInfo.getPayListener().onError(PayError.APP_UNKOWN.code, PayError.APP_UNKOWN.msg);
        activity.finish();
    }

    // 处理订单支付结果查询
    static void handleQueryResult(PayActivity activity, PayResult result) {
        // A result marked unsuccessful whose code equals API_PAY_SUCCESS is treated as paid. A new
        // PayResult with success set true is built and passed to onSuccess as JSON. Any other
        // unsuccessful code is forwarded as an error.
        if (!result.success) {
            if (result.code == PayError.API_PAY_SUCCESS.code) {
                PayResult<Object> successResult = new PayResult<>(PayError.API_PAY_SUCCESS.code,
                        PayError.API_PAY_SUCCESS.msg);
                successResult.success = true;
                PubInfo.getPayListener().onSuccess(JsonUtil.toJson(successResult));
                activity.finish();
                return;
            }
            PubInfo.getPayListener().onError(result.code, result.message);
            activity.finish();
            return;
        }
        // A successful result does not finish the activity. It opens the retry dialog, whose
        // callbacks are onRetryQuery, onDismissQuery and onQueryBreak, and it shows a short toast.
        PayDialogFragment fragment = new PayDialogFragment();
        fragment.callback = activity;
        fragment.show(activity.getFragmentManager(), "payDialogFragment");
        Toast.makeText(activity.getApplicationContext(),
                "\u672a\u67e5\u8be2\u5230\u8be5\u8ba2\u5355\uff0c\u5982\u679c\u60a8\u5df2\u652f\u4ed8\uff0c\u8bf7\u518d\u6b21\u67e5\u8be2\u786e\u8ba4",
                Toast.LENGTH_SHORT).show();
    }

    // 展示预下单信息
    static void showPreOrder(PayActivity activity, PayResult result) {
        if (result.success) {
            // result.data is expected to be an OrderPreMessage here. Any other type makes this
            // cast throw ClassCastException.
            OrderPreMessage message = (OrderPreMessage) result.data;
            int consume = message.getConsume();
            // consume is in hundredths. For example, 1234 gives "12.34" and 5 gives "0.05",
            // because "##0.00" keeps at least one integer digit and always two decimals.
            String amount = new DecimalFormat("##0.00").format(consume / 100.0);
            String appName = PayAppMessageShare.getAppName(activity.getApplicationContext());
            String goodsName = message.getGoodsName();
            String createTime = DateUtil.formatTime(message.getCreateTime());
            String preOrderId = message.getOrderId();
            // The text before the amount is five characters long, so the red span covers [5, 5 +
            // amount length). For "12.34" that is 5 to 10. Both offsets must change if that prefix
            // changes.
            int amountEnd = amount.length() + 5;
            SpannableStringBuilder builder = new SpannableStringBuilder("\u8ba2\u5355\u91d1\u989d\uff1a" + amount
                    + "\u5143\n\u5e94\u7528\u540d\u79f0\uff1a" + appName + "\n\u8ba2\u5355\u63cf\u8ff0\uff1a"
                    + goodsName + "\n\u4ea4\u6613\u65f6\u95f4\uff1a" + createTime + "\n\u8ba2\u5355\u7f16\u53f7\uff1a" + preOrderId);
            // 金额部分标红
            builder.setSpan(new ForegroundColorSpan(Color.RED), 5, amountEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.orderText.setText(builder);
            // payeeName and developerName both read the same stored app name. This one uses
            // PubInfo.context, while appName above used the activity's application context.
            String payeeName = PayAppMessageShare.getAppName(PubInfo.context);
            String developerName = PayAppMessageShare.getAppName(PubInfo.context);
            String showMail = PayAppMessageShare.getShowMail(PubInfo.context);
            String showPhone = PayAppMessageShare.getShowPhone(PubInfo.context);
            String showWx = PayAppMessageShare.getShowWx(PubInfo.context);
            String showQq = PayAppMessageShare.getShowQq(PubInfo.context);
            activity.appMsgText.setText("\u6ce8\u610f\uff1a\u672c\u6b21\u652f\u4ed8\u4f7f\u7528\u4e86\u7b2c\u4e09\u65b9\u652f\u4ed8\u8fdb\u884c\u6536\u6b3e\u3002\u60a8\u5c06\u652f\u4ed8\""
                    + payeeName + "\"" + amount
                    + "\u5143\uff0c\u8bf7\u6838\u5bf9\u652f\u4ed8\u4fe1\u606f\u65e0\u8bef\u540e\u786e\u8ba4\u652f\u4ed8\u3002\u5982\u652f\u4ed8\u5b8c\u6210\u540e\uff0c\u5bf9\u8be5\u8ba2\u5355\u6709\u7591\u95ee\uff0c\u8bf7\u8054\u7cfb\u5f00\u53d1\u5546\""
                    + developerName + "\",\u8054\u7cfb\u65b9\u5f0f\u5982\u4e0b\uff1a\n\u90ae\u7bb1\u5730\u5740 "
                    + showMail + "\n\u7535\u8bdd\u53f7\u7801 " + showPhone + "\n\u5fae\u4fe1 " + showWx
                    + "\nQQ " + showQq + "\n");
            // The button shows the same formatted amount that is highlighted in the order text.
            activity.payButton.setText("\u786e\u8ba4\u652f\u4ed8  \uffe5" + amount);
            return;
        }
        // On a failed pre-order fetch the server's code and message go straight to the listener,
        // and the activity closes.
        PubInfo.getPayListener().onError(result.code, result.message);
        activity.finish();
    }
}
