/*
 * Shows the item name and price above three buttons. The bank and card-type buttons each open
 * TrSelectListActivity, and onActivityResult keeps the chosen BankInfo or card-type string and
 * puts it on the button. Once both are chosen, the pay button runs createOrder on a new thread.
 * createOrder posts a form-encoded order built from payParam, the bank code and the card type,
 * then reads the whole reply body. The reply, or null if anything failed, goes back to the main
 * thread, where showOrderReply turns it into a result code and a message.
 */
package com.base.bj.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.BankInfo;
import unnamed.PayParam;
import unnamed.PayResultCode;
import unnamed.PayType;
import unnamed.PaySigner;
import unnamed.PayUiHelper;

/**
 * UnionPay for the item in the extra "PayParam": the user picks the bank and the card type
 * (TrSelectListActivity answers with the request code as result code), then the order is created
 * on the checkout server (payType=3) and its reply is shown through PayUiHelper's resultPresenter.
 */
public class TrPayUnionAcitivity extends Activity implements View.OnClickListener {
    /**
     * Read from the intent in onCreate; every later method reads it, and they can only run once
     * onCreate has found it non-null.
     */
    private PayParam payParam;
    private Button bankButton;
    private Button cardTypeButton;
    private Button payButton;
    /**
     * Both stay null until a selection screen returns a value, and onClick refuses to create an
     * order while either is null.
     */
    private BankInfo bank;
    private String cardType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the screen closes before any view is built, so the button fields stay
        // null.
        payParam = (PayParam) getIntent().getSerializableExtra("PayParam");
        if (payParam == null) {
            Toast.makeText(this, "支付参数不全！", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView item = new TextView(this);
        // The amount is divided by 100 and the double is printed as it is, so 1990 shows as ￥19.9
        // and 100 as ￥1.0.
        item.setText(payParam.tradename + "  ￥" + (payParam.amount / 100.0));
        layout.addView(item);
        bankButton = addButton(layout, "选择开户行");
        cardTypeButton = addButton(layout, "选择卡的类型");
        payButton = addButton(layout, "确认支付");
        setContentView(layout);
    }

    /**
     * Each button uses this activity as its click listener, and onClick tells them apart by
     * comparing the view with the stored button fields.
     */
    private Button addButton(LinearLayout layout, String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(this);
        layout.addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v == bankButton || v == cardTypeButton) {
            // 1 asks for a bank and 2 for a card type; the same number goes in the "reqCode" extra
            // and returns as requestCode in onActivityResult.
            int reqCode = v == bankButton ? 1 : 2;
            startActivityForResult(new Intent(this, TrSelectListActivity.class).putExtra("reqCode", reqCode), reqCode);
        } else if (v == payButton) {
            if (bank == null || cardType == null) {
                Toast.makeText(this, "请选择开户行和卡的类型", Toast.LENGTH_LONG).show();
                return;
            }
            // The network call must stay off the main thread, where Android throws
            // NetworkOnMainThreadException.
            new Thread(this::createOrder).start();
        }
    }

    /** Runs on a worker thread: POSTs the order, then shows the reply on the main thread. */
    private void createOrder() {
        String reply = null;
        try {
            // The base address can be replaced through the "pay.checkout.url" system property, and
            // the fixed path is appended to it.
            URL url = new URL(System.getProperty("pay.checkout.url", "https://checkout.example") + "/app/payorder/createOrder");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            Writer out = new OutputStreamWriter(connection.getOutputStream(), "utf-8");
            // PaySigner's base parameters come first. Text fields go through URLEncoder, and
            // String.valueOf turns a null field into the text "null" instead of throwing. amount,
            // sdkVersion and bank.code are appended without encoding.
            out.write(PaySigner.getBaseParams()
                    + "&payType=" + PayType.UNION.getCode()
                    + "&tradename=" + URLEncoder.encode(String.valueOf(payParam.tradename), "utf-8")
                    + "&outtradeno=" + URLEncoder.encode(String.valueOf(payParam.outtradeno), "utf-8")
                    + "&amount=" + payParam.amount
                    + "&backparams=" + URLEncoder.encode(String.valueOf(payParam.backparams), "utf-8")
                    + "&channel=" + URLEncoder.encode(String.valueOf(payParam.channel), "utf-8")
                    + "&appkey=" + URLEncoder.encode(String.valueOf(payParam.appkey), "utf-8")
                    + "&notifyurl=" + URLEncoder.encode(String.valueOf(payParam.notifyurl), "utf-8")
                    + "&payuserid=" + URLEncoder.encode(String.valueOf(payParam.payuserid), "utf-8")
                    + "&packagename=" + URLEncoder.encode(String.valueOf(payParam.packagename), "utf-8")
                    + "&sdkversion=" + PayUiHelper.sdkVersion
                    + "&bankcode=" + bank.code
                    + "&cardtype=" + URLEncoder.encode(cardType, "utf-8"));
            // Pushes the buffered body into the connection before getInputStream sends the request
            // and waits for the reply.
            out.flush();
            // getInputStream throws for an HTTP error status, so an error reply ends in the catch
            // and reply stays null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder body = new StringBuilder();
            // Lines are joined with no separator, which leaves a JSON body intact.
            for (String line; (line = reader.readLine()) != null; ) {
                body.append(line);
            }
            reply = body.toString();
        } catch (Exception ex) {
            // Any failure, whether the URL, the I/O or the HTTP status, leaves reply null, and the
            // user still gets a failure result.
            ex.printStackTrace();
        }
        // The lambda needs an effectively final copy because reply is assigned more than once.
        final String answer = reply;
        runOnUiThread(() -> showOrderReply(answer));
    }

    /** status -1 shows tipMsg; trade_state "SUCCESS" is paid, any other state a failure. */
    private void showOrderReply(String reply) {
        // These defaults are the outcome whenever parsing throws, including for a null reply.
        boolean paid = false;
        String message = "订单创建失败！";
        try {
            JSONObject replyObj = new JSONObject(reply);
            // getInt throws when status is missing, so such a reply counts as "order not created".
            // With status -1 the server's tipMsg is shown and paid stays false.
            if (replyObj.getInt("status") == -1) {
                message = replyObj.getString("tipMsg");
            } else {
                // For example, {"status":0,"result":{"trade_state":"NOTPAY"}} gives paid false and
                // "支付失败". A missing result or trade_state throws and keeps the default message.
                paid = "SUCCESS".equals(replyObj.getJSONObject("result").getString("trade_state"));
                message = paid ? "支付成功" : "支付失败";
            }
        } catch (Exception ex) {
            // no reply, or one that is not an order: the order was not created
        }
        // The success code is reported only when trade_state was exactly "SUCCESS"; every other
        // path reports failure with the message chosen above.
        PayUiHelper.getInstance(this).resultPresenter.showPayResult(this, payParam.outtradeno,
                (paid ? PayResultCode.RESULT_CODE_SUCC : PayResultCode.RESULT_CODE_FAIL).getCode(),
                message, PayType.UNION.getCode(), payParam.amount, payParam.tradename);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the selection screen without a result gives null data, and the earlier choice is
        // kept.
        if (data == null) {
            return;
        }
        // resultCode is never checked: the request code and the presence of the matching extra
        // decide what is stored.
        if (requestCode == 1 && data.hasExtra("SelBank")) {
            bank = (BankInfo) data.getSerializableExtra("SelBank");
            bankButton.setText(bank.name);
        } else if (requestCode == 2 && data.hasExtra("SelCardType")) {
            cardType = data.getStringExtra("SelCardType");
            cardTypeButton.setText(cardType);
        }
    }
}
