/*
 * doInBackground turns params[0] into JSON, sends it through HttpMethodNDK and parses the answer
 * into a PayResult. onPostExecute then delivers that result on the main thread.
 */
package com.dalrerio.pay66.net;

import android.app.Activity;
import android.os.AsyncTask;

import com.dalrerio.pay66.HttpMethodNDK;
import com.dalrerio.pay66.utils.JsonUtil;
import com.dalrerio.pay66.vo.OrderPreMessage;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Sends one request to the pay66 server through the native connection, off the main thread, and
 * hands the answer to the callback unless the screen has gone.
 */
public class PayRequestTask extends AsyncTask<RequestParam, Void, PayResult> {

    public interface Callback {
        void onResult(PayResult result);
    }

    private final Callback callback;
    private final WeakReference<Activity> activityRef;

    public PayRequestTask(Callback callback, Activity activity) {
        this.callback = callback;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected PayResult doInBackground(RequestParam... params) {
        try {
            JSONObject answer = new JSONObject(new HttpMethodNDK().connectHttp(JsonUtil.toJson(params[0])));
            // The answer must carry code and success, because getInt and getBoolean throw without
            // them; message may be missing, which gives an empty string.
            PayResult<Object> result = new PayResult<>(answer.getInt("code"), answer.optString("message"));
            result.success = answer.getBoolean("success");
            Object data = answer.opt("data");
            // A JSON-object data field becomes an OrderPreMessage, and any other value, such as a
            // payment order string, is kept as it is.
            result.data = data instanceof JSONObject ? new Gson().fromJson(data.toString(), OrderPreMessage.class) : data;
            return result;
        } catch (Exception e) {
            // On failure success keeps its default false, so callbacks reading it treat the result
            // as an error.
            return new PayResult<>(PayError.APP_UNKOWN.code, e.toString());
        }
    }

    @Override
    protected void onPostExecute(PayResult result) {
        Activity activity = activityRef.get();
        // The weak reference lets a closed screen be collected, and a finishing screen gets no
        // callback.
        if (activity != null && !activity.isFinishing()) {
            callback.onResult(result);
        }
    }

    public void cancelRequest() {
        // For a cancelled AsyncTask, onPostExecute is not called, so the callback never runs.
        cancel(true);
    }
}
