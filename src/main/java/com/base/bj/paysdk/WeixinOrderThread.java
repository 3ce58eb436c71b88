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

/**
 * Creates a WeChat order (payType=2) in the background. The reply goes to the activity's
 * orderHandler as what=2, which loads wxpayurl into the WebView. Any failure is sent as what=4.
 */
final class WeixinOrderThread extends Thread {
    final TrPayAcitivity activity;

    WeixinOrderThread(TrPayAcitivity activity) {
        this.activity = activity;
    }

    public final void run() {

        try {
            URL url = new URL(System.getProperty("pay.checkout.url", "https://checkout.example") + "/app/payorder/createOrder");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.connect();
            BufferedWriter outw = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "utf-8"));

            // Only backparams is URL-encoded. If encoding fails, an empty string is sent instead.
            // The other fields are appended raw, so a value with & or = would break the form body.
            String backparams = "";
            try {
                backparams = URLEncoder.encode(activity.payParam.backparams, "utf-8");
            } catch (Exception e) {
                //ignore
            }
            StringBuilder outStringBuilder = new StringBuilder();
            outStringBuilder.append(PaySigner.getBaseParams());
            outStringBuilder.append("&payType=2");
            outStringBuilder.append("&tradename=" + activity.payParam.tradename);
            outStringBuilder.append("&outtradeno=" + activity.payParam.outtradeno);
            outStringBuilder.append("&amount=" + activity.payParam.amount);
            outStringBuilder.append("&backparams=" + backparams);
            outStringBuilder.append("&channel=" + activity.payParam.channel);
            outStringBuilder.append("&appkey=" + activity.payParam.appkey);
            outStringBuilder.append("&notifyurl=" + activity.payParam.notifyurl);
            outStringBuilder.append("&payuserid=" + activity.payParam.payuserid);
            outStringBuilder.append("&packagename=" + activity.payParam.packagename);
            outStringBuilder.append("&sdkversion=" + PayUiHelper.sdkVersion);

            outw.write(outStringBuilder.toString());
            outw.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // The lines are joined without separators and parsed as one JSON object once the
            // stream ends. A body that is not JSON goes to the catch as what=4.
            String orderStr = "";
            for (; ; ) {
                String tempOrderStr = reader.readLine();
                if (tempOrderStr == null) {
                    JSONObject orderInfoObj = new JSONObject(orderStr);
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
            Message msg = activity.orderHandler.obtainMessage();
            msg.what = 4;
            activity.orderHandler.sendMessage(msg);
        }
    }
}
