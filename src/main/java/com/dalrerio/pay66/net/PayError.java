/*
 * Pairs each result code with its user-facing message.
 */
package com.dalrerio.pay66.net;

/**
 * The pay66 result codes told to the merchant's listener.
 */
public enum PayError {
    API_PAY_SUCCESS(1000, "支付成功"),
    API_PAY_BREAK(1001, "支付已取消"),
    API_APK_ALIPAY_NOT_SUPPORT(1002, "未安装支付宝客户端"),
    API_APK_WXPAY_NOT_SUPPORT(1003, "未安装微信客户端"),
    API_APK_EAGLE_NOT_SUPPORT(1004, "未安装支付插件"),
    API_PARAM_PAYTYPE_NOT(1005, "不支持的支付方式"),
    /**
     * PayRequestTask reports this code for any exception raised while sending or parsing a
     * request.
     */
    APP_UNKOWN(-1, "未知错误");

    public final int code;
    public final String msg;

    PayError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
