package com.base.bj.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PayDialogHelper;
import unnamed.PayLoadingHelper;
import unnamed.PayParam;
import unnamed.PayResult;
import unnamed.PayResultCode;
import unnamed.PaySigner;
import unnamed.PayType;
import unnamed.PayUiHelper;

/**
 * Implements OnClickListener so that a single onClick dispatches the back button and the three
 * payment rows by view id.
 */
public class TrPayAcitivity extends Activity implements View.OnClickListener {
    /**
     * Set in onCreate from the "PayParam" intent extra. It is read by both order threads, by both
     * handlers and by the UnionPay intent, and it is package-private so the order threads can
     * reach it. It stays null when the extra is missing.
     */
    PayParam payParam;
    private WebView webView;
    private TextView nameView;
    private TextView priceView;

    private LinearLayout alipayLayout;
    private LinearLayout weixinLayout;
    private LinearLayout unionLayout;

    /**
     * One loading indicator is shared by every flow. It is shown when an order request starts and
     * dismissed by whichever handler message or page action ends that step.
     */
    private PayLoadingHelper loadingHelper = new PayLoadingHelper();

    private LinearLayout layoutRoot;

    /**
     * 标示微信页面是否加载完毕
     */
    private boolean wxPayPageLoaded = false;

    /**
     * Asks the server for the WeChat trade state of payParam.outtradeno. After a 2000 ms delay, a
     * new thread posts a payType=2 query and forwards the parsed JSON to payResultHandler as
     * message 2, or sends message 5 on any failure. new Handler() binds to the calling thread's
     * looper, so this must be called from a thread that has one; here it is called from the
     * confirm dialog's buttons.
     */
    public final void queryWxOrder() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                new Thread() {
                    public final void run() {
                        HttpURLConnection connection = null;
                        try {
                            URL url = new URL(System.getProperty("pay.checkout.url", "https://checkout.example") + "/app/payorder/queryWxOrder");
                            connection = (HttpURLConnection) url.openConnection();
                            connection.setRequestMethod("POST");
                            connection.setDoOutput(true);
                            connection.connect();
                            BufferedWriter outw = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "utf-8"));
                            StringBuilder outStringBuilder = new StringBuilder();
                            outStringBuilder.append(PaySigner.getBaseParams());
                            outStringBuilder.append("&payType=2");
                            outStringBuilder.append("&outtradeno=" + payParam.outtradeno);
                            outStringBuilder.append("&appkey=" + payParam.appkey);
                            outStringBuilder.append("&packagename=" + payParam.packagename);
                            outStringBuilder.append("&sdkversion=" + PayUiHelper.sdkVersion);
                            outw.write(outStringBuilder.toString());
                            outw.flush();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                            String orderStr = "";
                            // This is the same accumulate-then-parse loop as the order threads:
                            // lines are concatenated until end of stream, then parsed once, and a
                            // parse failure falls to the catch as message 5.
                            for (; ; ) {
                                String tempOrderStr = reader.readLine();
                                if (tempOrderStr == null) {
                                    JSONObject orderInfoObj = new JSONObject(orderStr);
                                    Message msg = payResultHandler.obtainMessage();
                                    msg.what = 2;
                                    msg.obj = orderInfoObj;
                                    payResultHandler.sendMessage(msg);
                                    return;
                                }
                                orderStr += tempOrderStr;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Message msg = payResultHandler.obtainMessage();
                            msg.what = 5;
                            payResultHandler.sendMessage(msg);
                        } finally {
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                    }
                }.start();
            }
        }, 2000);
    }

    /**
     * Alipay and WeChat show the loading dialog before starting their order threads, and the
     * dialog is dismissed when those threads message orderHandler. UnionPay passes payParam to
     * TrPayUnionAcitivity under the same "PayParam" key this activity reads. The back button just
     * finishes.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_alipay) {
            loadingHelper.showLoading(TrPayAcitivity.this, "请稍候...");
            new AlipayOrderThread(TrPayAcitivity.this).start();
        } else if (viewId == R.id.ll_weixin) {
            loadingHelper.showLoading(TrPayAcitivity.this, "请稍候...");
            new WeixinOrderThread(TrPayAcitivity.this).start();
        } else if (viewId == R.id.ll_union) {
            //跳转到云闪付页面
            Intent unionIntent = new Intent(this, TrPayUnionAcitivity.class);
            unionIntent.putExtra("PayParam", payParam);
            startActivity(unionIntent);
        } else if (viewId == R.id.back_bt) {
            finish();
        }
    }

    /**
     * Holds the Alipay order string from the latest successful create-order reply. It lives in a
     * field so the PayTask runnable below can read it after the handler returns.
     */
    private String orderInfo;

    /**
     * Receives create-order results on the activity's thread: 1 is the Alipay order JSON, 2 is the
     * WeChat order JSON, 4 is a failure, and 6 calls the page's batchOrder once it has loaded. It
     * is package-private so the order threads can send to it.
     */
    Handler orderHandler = new Handler() {
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    loadingHelper.dismissLoading();
                    JSONObject orderInfoObj = (JSONObject) message.obj;
                    try {
                        // A status of -1 means the server refused, so its tipMsg is shown and
                        // nothing else happens. Any other status goes on to read result.orderinfo,
                        // and a missing key throws into the catch below.
                        int code = orderInfoObj.getInt("status");
                        if (code == -1) {
                            Toast.makeText(TrPayAcitivity.this, orderInfoObj.getString("tipMsg"), Toast.LENGTH_LONG).show();
                            return;
                        }
                        orderInfo = orderInfoObj.getJSONObject("result").getString("orderinfo");
                        if (TextUtils.isEmpty(orderInfo)) {
                            Toast.makeText(TrPayAcitivity.this, "订单创建失败！", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // payV2 waits for the Alipay flow to finish, so it runs on its own thread.
                        // The result map then goes to payResultHandler as message 1.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(TrPayAcitivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                result.toString();
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                payResultHandler.sendMessage(msg);
                            }
                        };
                        new Thread(payRunnable).start();
                    } catch (Exception ex) {
                        Toast.makeText(TrPayAcitivity.this, "订单创建失败！", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:

                    loadingHelper.dismissLoading();
                    JSONObject wxorderInfoObj = (JSONObject) message.obj;
                    try {
                        // Uses the same status -1 and empty-value checks as the Alipay branch, but
                        // reads result.wxpayurl instead of orderinfo.
                        int code = wxorderInfoObj.getInt("status");
                        if (code == -1) {
                            Toast.makeText(TrPayAcitivity.this, wxorderInfoObj.getString("tipMsg"), Toast.LENGTH_LONG).show();
                            return;
                        }
                        String wxPayUrl = wxorderInfoObj.getJSONObject("result").getString("wxpayurl");
                        if (TextUtils.isEmpty(wxPayUrl)) {
                            Toast.makeText(TrPayAcitivity.this, "订单创建失败！", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "https://checkout.example");
                        // The pay URL is loaded with the same Referer header that
                        // shouldOverrideUrlLoading adds to every later in-page navigation.
                        webView.loadUrl(wxPayUrl, extraHeaders);
                    } catch (Exception ex) {
                        Toast.makeText(TrPayAcitivity.this, "订单创建失败！", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 4:
                    loadingHelper.dismissLoading();
                    Toast.makeText(TrPayAcitivity.this, "订单创建失败！", Toast.LENGTH_LONG).show();
                    break;
                case 6:
                    // Re-posts itself every 1000 ms until onPageFinished sees wxpay.jsp, so
                    // batchOrder is never called before the page defines it. If the page never
                    // loads, this loops until onDestroy removes it.
                    if (!wxPayPageLoaded) {
                        orderHandler.sendEmptyMessageDelayed(6, 1000);
                        return;
                    }
                    loadingHelper.dismissLoading();

                    // The batchOrder payload is built from payParam plus a fresh time and sign
                    // pair from PaySigner. A JSONException is only logged, so any fields put
                    // before the failure are still sent.
                    JSONObject batchParamObj = new JSONObject();
                    try {
                        batchParamObj.put("tradename", payParam.tradename);
                        batchParamObj.put("outtradeno", payParam.outtradeno);
                        batchParamObj.put("amount", payParam.amount);
                        batchParamObj.put("backparams", payParam.backparams);
                        batchParamObj.put("channel", payParam.channel);
                        batchParamObj.put("appkey", payParam.appkey);
                        batchParamObj.put("notifyurl", payParam.notifyurl);
                        batchParamObj.put("payuserid", payParam.payuserid);
                        batchParamObj.put("payType", 2);
                        Map<String, String> signParams = PaySigner.getSignParams();
                        batchParamObj.put("time", signParams.get("time"));
                        batchParamObj.put("sign", signParams.get("sign"));
                        batchParamObj.put("packagename", payParam.packagename);
                        batchParamObj.put("systemos", "andorid");

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    // 转义后放入单引号字符串，避免参数内容破坏脚本
                    String js = "javascript:window.batchOrder('"
                            + batchParamObj.toString().replace("\\", "\\\\").replace("'", "\\'")
                            + "')";
                    // Backslashes are doubled before quotes are escaped, so the backslash added
                    // for a quote is not doubled again. For example, a tradename of a'b reaches
                    // the page as a\'b inside the quoted argument.
                    webView.loadUrl(js, null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives final outcomes: 1 is the Alipay result map from PayTask, 2 is the WeChat
     * trade-state JSON from queryWxOrder, and 5 is a failed query. The loading dialog is dismissed
     * first for every message, including unknown ones.
     */
    private Handler payResultHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            loadingHelper.dismissLoading();
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.resultStatus;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PayUiHelper.getInstance(TrPayAcitivity.this).resultPresenter.showPayResult(TrPayAcitivity.this,
                                payParam.outtradeno,
                                PayResultCode.RESULT_CODE_SUCC.getCode(),
                                "支付成功",
                                PayType.TR_PAY_TYPE_ALIPAY.type,
                                payParam.amount,
                                payParam.tradename);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        String info = payResult.memo;
                        // Alipay's memo text becomes the failure message when it is present.
                        // Otherwise a generic failure text is used.
                        if (TextUtils.isEmpty(info)) {
                            info = "支付失败";
                        }
                        PayUiHelper.getInstance(TrPayAcitivity.this).resultPresenter.showPayResult(TrPayAcitivity.this,
                                payParam.outtradeno,
                                PayResultCode.RESULT_CODE_FAIL.getCode(),
                                info,
                                PayType.TR_PAY_TYPE_ALIPAY.type,
                                payParam.amount,
                                payParam.tradename);
                    }
                    break;
                case 2:
                    JSONObject wxorderInfoObj = (JSONObject) msg.obj;
                    try {
                        // As in orderHandler, a status of -1 shows the server's tipMsg and stops.
                        // A missing result or trade_state key throws into the catch, which shows
                        // the payment-failed toast.
                        int code = wxorderInfoObj.getInt("status");
                        if (code == -1) {
                            Toast.makeText(TrPayAcitivity.this, wxorderInfoObj.getString("tipMsg"), Toast.LENGTH_LONG).show();
                            return;
                        }
                        String tradeState = wxorderInfoObj.getJSONObject("result").getString("trade_state");
                        if (TextUtils.isEmpty(tradeState)) {
                            Toast.makeText(TrPayAcitivity.this, "支付失败！", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Only a trade_state of exactly SUCCESS counts as paid. Any other
                        // non-empty state is reported as a failure with the fixed failure text.
                        if (tradeState.equals("SUCCESS")) {
                            PayUiHelper.getInstance(TrPayAcitivity.this).resultPresenter.showPayResult(TrPayAcitivity.this,
                                    payParam.outtradeno,
                                    PayResultCode.RESULT_CODE_SUCC.getCode(),
                                    "支付成功",
                                    PayType.TR_PAY_TYPE_WEIXIN.type,
                                    payParam.amount,
                                    payParam.tradename);

                        } else {
                            PayUiHelper.getInstance(TrPayAcitivity.this).resultPresenter.showPayResult(TrPayAcitivity.this,
                                    payParam.outtradeno,
                                    PayResultCode.RESULT_CODE_FAIL.getCode(),
                                    "支付失败",
                                    PayType.TR_PAY_TYPE_WEIXIN.type,
                                    payParam.amount,
                                    payParam.tradename);
                        }
                    } catch (Exception ex) {
                        Toast.makeText(TrPayAcitivity.this, "支付失败！", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 5:
                    Toast.makeText(TrPayAcitivity.this, "支付失败！", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The WebView is configured before payParam is read, so the client is installed even when the
     * extra is missing. In that case the method returns early, leaving no click listeners, not
     * even on the back button, and no name or price shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tr_pay_activity);
        // 布局

        webView = findViewById(R.id.tr_webview);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the javascript:window.batchOrder call that orderHandler's
        // message 6 loads into the page.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        WebViewClient client = new WebViewClient() {
            /**
             * 页面加载完毕
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This is the only place the flag turns true, and message 6 in orderHandler polls
                // it before calling batchOrder.
                if (url.endsWith("pay/wxpay.jsp")) {
                    wxPayPageLoaded = true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                if (url.contains("trpayapp")) {
                    url = url.replace("trpayapp://", "");
                    String[] urlParams = url.split("&");

                    Map<String, String> param = new HashMap<String, String>();
                    for (String urlParam : urlParams) {
                        String[] params = urlParam.split("@@");
                        param.put(params[0], params[1]);
                    }
                    String action = param.get("action");
                    // For a tip action, the loading dialog is closed. Any code other than 1 is
                    // then reported as orderHandler message 4, which shows the order-failed toast.
                    if (action.equals("tip")) {
                        loadingHelper.dismissLoading();
                        if (!param.get("code").equals("1")) {
                            Message msg = orderHandler.obtainMessage();
                            msg.what = 4;
                            orderHandler.sendMessage(msg);
                        }
                    }
                    ret = true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Both buttons do the same thing, so the user's answer is not used as
                            // the result. Each runs onPayFinished and then queryWxOrder, and the
                            // server's trade_state reply decides success or failure.
                            PayDialogHelper.showConfirmDialog("支付提示：",
                                    "请确认，是否支付完成?"
                                    , "支付失败", "支付完成",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadingHelper.onPayFinished(
                                                    TrPayAcitivity.this);
                                            queryWxOrder();
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadingHelper.onPayFinished(
                                                    TrPayAcitivity.this);
                                            queryWxOrder();
                                        }
                                    },
                                    TrPayAcitivity.this);
                        }
                    }, 2500);
                    ret = true;
                } else {
                    // Every other URL is reloaded inside this WebView with the checkout Referer
                    // header. Returning true stops the WebView from also loading it without that
                    // header.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://checkout.example");
                    view.loadUrl(url, extraHeaders);
                    ret = true;
                }
                return ret;
            }
        };
        webView.setWebViewClient(client);

        payParam = (PayParam) getIntent().getSerializableExtra("PayParam");
        if (payParam == null) {
            Toast.makeText(this, "支付参数不全！", Toast.LENGTH_LONG).show();
            return;
        }
        // The page-loaded flag is reset for each new screen, so message 6 waits for this
        // instance's own wxpay page.
        wxPayPageLoaded = false;
        nameView = findViewById(R.id.tr_tv_good_name);
        priceView = findViewById(R.id.tr_tv_good_price);
        alipayLayout = findViewById(R.id.ll_alipay);
        weixinLayout = findViewById(R.id.ll_weixin);
        unionLayout = findViewById(R.id.ll_union);
        layoutRoot = findViewById(R.id.tr_layout);

        findViewById(R.id.back_bt).setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        unionLayout.setOnClickListener(this);

        nameView.setText(payParam.tradename);
        // The amount is divided by 100.0 for display, so 1999 is shown as ￥19.99.
        priceView.setText("￥" + (payParam.amount / 100.0));
        // PayUiHelper holds only a WeakReference, so keeping this activity in the helper does not
        // prevent it from being garbage-collected.
        PayUiHelper.getInstance(this).activityRef = new WeakReference<>(this);

    }

    @Override
    protected void onDestroy() {
        // Clearing orderHandler stops the self-repeating message 6 loop, and any pending order
        // result, from running after the activity is destroyed.
        orderHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
