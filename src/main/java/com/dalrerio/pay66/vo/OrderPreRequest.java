package com.dalrerio.pay66.vo;

/**
 * The order a pay66 request is about; amounts in cents.
 */
public class OrderPreRequest {
    private String orderId;
    private int consume;
    private String payType;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setConsume(int consume) {
        this.consume = consume;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
