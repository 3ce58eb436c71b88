/*
 * Creates a WeChat order on the checkout server from a background thread, using the owning
 * TrPayAcitivity's payParam. The body matches the Alipay order request except for payType=2. The
 * parsed JSON reply goes to the activity's orderHandler as message 2, which loads the returned
 * WeChat pay URL into the activity's WebView. Any failure sends message 4 instead, and an opened
 * connection is always disconnected in finally.
 */
package com.base.bj.paysdk;

import android.os.Message;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.PaySigner;
import unnamed.PayUiHelper;

final class WeixinOrderThread extends Thread {
    /**
     * Read only inside run(). It supplies payParam for the body and orderHandler for the reply.
     */
    final TrPayAcitivity activity;

    WeixinOrderThread(TrPayAcitivity activity) {
        this.activity = activity;
    }

    public final void run() {
        HttpURLConnection connection = null;

        try {
            // The base URL comes from the pay.checkout.url system property or a built-in default.
            // It uses the same create-order path as the Alipay thread, and payType tells the two
            // apart.
            URL url = new URL(System.getProperty("pay.checkout.url", "https://checkout.example") + "/app/payorder/createOrder");
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.connect();
            BufferedWriter outw = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "utf-8"));

            // The text fields are URL-encoded (a missing one as "null"). If backparams cannot be
            // encoded, an empty string is sent instead.
            String backparams = "";
            try {
                backparams = URLEncoder.encode(activity.payParam.backparams, "utf-8");
            } catch (Exception e) {
                //ignore
            }
            StringBuilder outStringBuilder = new StringBuilder();
            outStringBuilder.append(PaySigner.getBaseParams());
            // payType=2 selects WeChat. The server reply is expected to carry result.wxpayurl,
            // which orderHandler's message 2 reads.
            outStringBuilder.append("&payType=2");
            outStringBuilder.append("&tradename=" + URLEncoder.encode(String.valueOf(activity.payParam.tradename), "utf-8"));
            outStringBuilder.append("&outtradeno=" + URLEncoder.encode(String.valueOf(activity.payParam.outtradeno), "utf-8"));
            // amount is numeric and is appended without encoding, and sdkversion below is appended
            // the same way.
            outStringBuilder.append("&amount=" + activity.payParam.amount);
            outStringBuilder.append("&backparams=" + backparams);
            outStringBuilder.append("&channel=" + URLEncoder.encode(String.valueOf(activity.payParam.channel), "utf-8"));
            outStringBuilder.append("&appkey=" + URLEncoder.encode(String.valueOf(activity.payParam.appkey), "utf-8"));
            outStringBuilder.append("&notifyurl=" + URLEncoder.encode(String.valueOf(activity.payParam.notifyurl), "utf-8"));
            outStringBuilder.append("&payuserid=" + URLEncoder.encode(String.valueOf(activity.payParam.payuserid), "utf-8"));
            outStringBuilder.append("&packagename=" + URLEncoder.encode(String.valueOf(activity.payParam.packagename), "utf-8"));
            outStringBuilder.append("&sdkversion=" + PayUiHelper.sdkVersion);

            outw.write(outStringBuilder.toString());
            outw.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String orderStr = "";
            // Lines are concatenated with no separator until readLine returns null. The whole text
            // is then parsed at once, so a reply split over several lines still forms one JSON
            // object.
            for (; ; ) {
                String tempOrderStr = reader.readLine();
                if (tempOrderStr == null) {
                    JSONObject orderInfoObj = new JSONObject(orderStr);
                    // Message 2 makes orderHandler dismiss the loading dialog and check status
                    // before loading the pay URL on the activity's thread.
                    Message msg = activity.orderHandler.obtainMessage();
                    msg.what = 2;
                    msg.obj = orderInfoObj;
                    activity.orderHandler.sendMessage(msg);
                    return;
                }
                orderStr += tempOrderStr;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Network errors and malformed JSON both end here. Message 4 makes orderHandler
            // dismiss the loading dialog and show the order-failed toast.
            Message msg = activity.orderHandler.obtainMessage();
            msg.what = 4;
            activity.orderHandler.sendMessage(msg);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
