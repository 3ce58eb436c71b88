/*
 * Holds one payment order row: database id, order number, creation time and int codes for status,
 * type and plan. The STATUS_ and TYPE_ constants list the values payStatus and payType are
 * compared against, while payPlan has no constants here. PayOrderDao builds it through the
 * six-argument constructor and refreshes it through the setters, so its fields must match that
 * DAO's columns.
 */
package com.zalvatra.apurikakusu.db.entity;

/**
 * 支付订单对象
 */
public class PayOrder {

    /**
     * Stays null until the row is inserted; PayOrderDao then fills it with the row id SQLite
     * assigns.
     */
    private Long id;
    @Override
    public String toString() {
        return "PayOrder{" +
                "id=" + id +
                ", orderId='" + orderId + '\'' +
                ", orderCreateTime=" + orderCreateTime +
                ", payStatus=" + payStatus +
                ", payType=" + payType +
                ", payPlan=" + payPlan +
                '}';
    }

    /**
     * Argument order matches the column order PayOrderDao.readEntity reads in.
     */
    public PayOrder(Long id, String orderId, long orderCreateTime, int payStatus, int payType, int payPlan) {
        this.id = id;
        this.orderId = orderId;
        this.orderCreateTime = orderCreateTime;
        this.payStatus = payStatus;
        this.payType = payType;
        this.payPlan = payPlan;
    }

    /**
     * Leaves id and orderId null and every number 0, which equals STATUS_PAYING and TYPE_ALIPAY,
     * so a fresh object already reads as a paying order of that type.
     */
    public PayOrder() {
    }

    private String orderId;
    private long orderCreateTime;
    private int payStatus;
    private int payType;
    private int payPlan;


    /**
     * 支付状态：支付中
     */
    public static final int STATUS_PAYING     = 0;
    /**
     * 支付状态：支付成功
     */
    public static final int STATUS_SUCCESS    = 1;
    /**
     * 支付状态：支付失败
     */
    public static final int STATUS_FAILED     = 2;
    /**
     * 支付状态：未支付
     */
    public static final int STATUS_NOT_PAY    = 3;

    /**
     * 支付类型：支付宝
     */
    public static final int TYPE_ALIPAY     = 0;
    /**
     * 支付类型：微信
     */
    public static final int TYPE_WECHAT     = 1;
    /**
     * 支付类型：谷歌支付
     */
    public static final int TYPE_GOOGLE     = 2;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayPlan() {
        return payPlan;
    }

    public void setPayPlan(int payPlan) {
        this.payPlan = payPlan;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
