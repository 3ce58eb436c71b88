package com.dalrerio.pay66.vo;

/**
 * An order as the pay66 server knows it; consume in cents, createTime in ms.
 */
public class OrderPreMessage {
    private String orderId;
    private int consume;
    private String goodsName;
    private long createTime;

    public String getOrderId() {
        return orderId;
    }

    public int getConsume() {
        return consume;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public long getCreateTime() {
        return createTime;
    }
}
