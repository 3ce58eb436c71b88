/*
 * Starts payments from one shared instance. getInstance returns that instance and rebinds it to
 * the latest context. pay trims and checks the arguments, stores the callback, packs the values
 * into a PayModel and starts EPayActivity with it as an extra. The getters expose the stored state
 * to other code, and closeActivity finishes whatever context was last passed to getInstance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fentadex.sdk.activity.EPayActivity;

public final class PayManager {

    private String message = "";

    private PayCallback callback;

    private String appId;

    private String returnUrl;

    private String orderNo;

    private String notifyUrl;

    private Context context;

    private volatile boolean paying = false;

    /**
     * 单例模式
     */
    private static PayManager instance = null;

    private PayManager() {
    }


    /**
     * Every call overwrites the stored context, so the most recent caller's context is the one pay
     * starts from and closeActivity finishes. The second check inside the lock stops two first
     * callers from creating two instances.
     */
    public static PayManager getInstance(Context context) {
        if (instance != null) {
            instance.context = context;
            return instance;
        }
        synchronized (PayManager.class) {
            if (instance != null) {
                instance.context = context;
                return instance;
            }
            instance = new PayManager();
            instance.context = context;
        }
        return instance;
    }

    /**
     * 创建订单
     *
     * @param callback 回调接口
     */
    public void pay(String appId, String orderNo, Integer channel, String body, String noticeUrl, String remark, PayCallback callback) {
        // Trimming comes first, so the checks below apply to the trimmed values.
        appId = StringUtils.trim(appId);
        orderNo = StringUtils.trim(orderNo);
        body = StringUtils.trim(body);
        noticeUrl = StringUtils.trim(noticeUrl);
        remark = StringUtils.trim(remark);
        PayModel payModel = new PayModel();
        try {
            // On bad input the method only logs and returns: the callback is not called and no
            // activity starts. A channel of 0 or below counts as bad, so 1 is the smallest
            // accepted.
            if (appId == null || orderNo == null
                    || channel == null || channel.intValue() < 1
                    || callback == null) {
                Log.e("支付精灵", "支付参数有误！");
                return;
            }
            this.callback = callback;
            payModel.setAppId(appId);
            payModel.setOrderNo(orderNo);
            payModel.setBody(body);
            payModel.setNotifyUrl(noticeUrl);
            payModel.setRemark(remark);
            payModel.setChannel(channel);
            // The extras are turned into a HashMap, which, unlike a JSONObject, is Serializable,
            // as the Intent extra below needs; any exception here is rethrown unchecked.
            payModel.setExtras(JsonParamUtils.toMap(PayParamBuilder.buildLoginParams(PayManager.this)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // No FLAG_ACTIVITY_NEW_TASK is added, so this start needs the stored context to be an
        // Activity.
        Intent intent = new Intent(context, EPayActivity.class);
        intent.putExtra("payModel", payModel);
        this.context.startActivity(intent);
    }

    public String getAppId() {
        return appId;
    }


    public String getReturnUrl() {
        return returnUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }


    public String getNotifyUrl() {
        return notifyUrl;
    }


    public String getMessage() {
        return message;
    }

    public PayCallback getCallback() {
        return callback;
    }

    /**
     * 关闭Activity
     */
    public void closeActivity() {
        // When the stored context is not an Activity, the cast fails and only a stack trace is
        // printed.
        try {
            ((Activity) PayManager.instance.context).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取SDK版本号
     *
     * @return sdk版本号
     */
    public static String getVersion() {
        return "2.1.0";
    }
}
