/*
 * Enumerates the two payment methods the code tells apart.
 */
package com.dalrerio.pay66.utils;

/**
 * 支持的支付方式
 */

public enum PayType {

    AliPay,

    WxPay,

}
