/*
 * Holds constants and process-wide static state shared across the payment code: version, channel,
 * package and activity names, and request and result codes, plus a static Context and the current
 * payment listener.
 */
package com.dalrerio.pay66.utils;

import android.content.Context;

import com.dalrerio.pay66.listener.CommonListener;

/**
 * 公共信息
 */

public class PubInfo {

    /** sdk版本号 */
    public final static int SDK_VERSION = 1;

    /** 渠道 */
    public final static String CHANNEL = "1";

    /** 支付宝包名 */
    public final static String PACKAGE_ALIPAY = "com.eg.android.AlipayGphone";

    /** 微信包名 */
    public final static String PACKAGE_WEIXIN = "com.tencent.mm";

    /** pay66safe 应用中打开的支付 Activity */
    public final static String EXPORT_APK_OPEN = "com.dalrerio.pay66safe.wxapi.PayActivity";

    /** pay66safe 应用包名 */
    public final static String PACKAGE_SAFE = "com.dalrerio.pay66safe";

    /** 请求码 */
    public static final int EXPORT_APK_REQUEST_CODE = 1;

    /** 结果码 */
    public static final int EXPORT_APK_RESULT_CODE = 2;

    /**
     * Public and mutable, so any code in the process can read or replace it; it is null until
     * assigned.
     */
    public static Context context;

    public static CommonListener getPayListener() {
        return payListener;
    }

    public static void setPayListener(CommonListener payListener) {
        PubInfo.payListener = payListener;
    }

    /**
     * Only one listener is held at a time. setPayListener replaces the previous one, and
     * getPayListener returns null until it is first set.
     */
    private static CommonListener payListener;

}
