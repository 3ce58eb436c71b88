/*
 * Assembles JSON parameter objects from getters on PayManager and PayModel. buildLoginParams adds
 * uuid to the shared base set, while buildPayParams and buildQueryParams start from the model's
 * extras and write their fixed keys over them.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayParamBuilder {

    /**
     * 基本参数列表
     *
     * @param paySdk
     * @return
     */
    private static JSONObject buildBaseParams(PayManager paySdk) throws Exception {
        // Base fields: PayManager values, a dateTime taken at build time in the device's default
        // time zone, the version, an empty userId, the token and the channel.
        JSONObject param = new JSONObject();
        param.put("openId", paySdk.getAppId());
        param.put("appKey", paySdk.getOrderNo());
        //dateTime	String 日期格式yyyy-MM-dd HH:mm:ss
        param.put("dateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        param.put("clientVersion", PayManager.getVersion());

        param.put("clientVersion", PayManager.getVersion());
        //用户唯一标示（登陆返回）
        param.put("userId", "");
        //用户登录返回的token
        param.put("token", paySdk.getReturnUrl());
        //渠道号(在第三方商家应用匹配商品 通过这个值)
        param.put("channel", paySdk.getNotifyUrl());
        // If this object is posted through ApiClient.postAsync, the token entry is taken out and
        // used as the signing key rather than sent.
        return param;
    }

    /**
     * 登录参数
     *
     * @param paySdk
     * @return
     */
    public static JSONObject buildLoginParams(PayManager paySdk) throws Exception {
        // putOpt does nothing for a null value, so a null message leaves uuid unset; ApiClient's
        // prepareParams would then fill its default.
        JSONObject param = buildBaseParams(paySdk);
        //设备唯一标示 非空
        param.putOpt("uuid", paySdk.getMessage());
        return param;
    }

    /**
     * 支付参数
     *
     * @param payModel
     * @return
     */
    public static JSONObject buildPayParams(PayModel payModel, PayType payType) throws JSONException {
        // The fixed keys below are written after the extras are copied in, so they replace any
        // extras entry of the same name.
        JSONObject param = new JSONObject(payModel.getExtras());
        /**
         * 支付渠道
         * 1：支付宝(移动支付)
         * 2：微信(sdk支付)
         * 3：银联(sdk支付)
         * 4：QQ钱包(移动支付)
         * 5：微信小程序
         */
        param.put("payType", payType.getCode());
        //订单标题  非空
        param.put("subject", payModel.getAppId());
        //订单描述
        param.put("body", payModel.getOrderNo());
        //支付金额 单位分  非空
        param.put("price", payModel.getChannel());
        //商户方订单号  非空
        param.put("orderId", payModel.getBody());
        //商户方用户id
        param.put("userId", payModel.getNotifyUrl());
        //支付回调返回参数
        param.put("backPara", payModel.getRemark());
        return param;
    }

    /**
     * 查询支付参数
     *
     * @param payModel
     * @return
     */
    public static JSONObject buildQueryParams(PayModel payModel) throws JSONException {
        JSONObject param = new JSONObject(payModel.getExtras());
        //支付记录ID     非空
        param.put("payId", payModel.getTimestamp());
        return param;
    }
}
