/*
 * Extends the Bmob user with membership data, such as a level coded by the constants below, its
 * start and end time, the order, trial use and an unbind counter. The copy constructor builds a
 * holder of these fields from a given user or, when given null, from the currently logged-in Bmob
 * user. toString joins these fields with the inherited account fields and formats both times
 * through FormatUtils.
 */
package com.zalvatra.apurikakusu.mvp.entity;

import cn.bmob.v3.BmobUser;

import com.zalvatra.apurikakusu.utils.FormatUtils;

/**
 * In the level codes, 0 is free and is also the default of vipLevel on a new object. Negative
 * values mark trial and expired, and positive values mark the time-limited and lifelong paid
 * tiers.
 */
public class MyUser extends BmobUser {
    //vip 等级 普通
    public static final int ACCOUNT_FREE = 0;
    //vip 等级 试用
    public static final int ACCOUNT_PROBATION = -1;
    //vip 等级 超期
    public static final int ACCOUNT_EXPIRED = -2;
    //vip 等级 按时间高级
    public static final int ACCOUNT_ADVANCED_TIME = 1;
    //vip 等级 终身高级
    public static final int ACCOUNT_ADVANCED_LIFELONG = 2;
    /**
     * 会员等级，0：普通会员 -1：试用 -2：已过期 1: 按时间高级 2：终身高级
     */
    private int vipLevel;
    /**
     * 开始时间
     */
    private long vipStartTime;
    /**
     * 结束时间
     */
    private long vipEndTime;
    /**
     * 订单id
     */
    private String orderId;
    /**
     * 是否使用过试用？
     */
    private boolean isUsedProbation;
    /**
     * 设备号
     */
    private String imei;
    /**
     * 安装包渠道
     */
    private String channel;
    /**
     * 有效账号等级
     */
    private int validAccountLevel;
    /**
     * 解绑次数
     */
    private int unbindTimes;

    public MyUser() {
    }

    /**
     * Copies only the nine fields declared in this class. Inherited fields such as username, email
     * and object id are left as the no-argument super constructor sets them.
     */
    public MyUser(MyUser user) {
        if (user == null) {
            // A null argument falls back to the current logged-in user from the Bmob SDK, read as
            // a MyUser.
            user = BmobUser.getCurrentUser(MyUser.class);
        }
        // With a null argument and nobody logged in, the copy stays empty: getVipLevel returns 0,
        // the same as ACCOUNT_FREE, and both times are 0.
        if (user == null) return;
        setVipLevel(user.getVipLevel());
        setVipStartTime(user.getVipStartTime());
        setVipEndTime(user.getVipEndTime());
        setOrderId(user.getOrderId());
        setUsedProbation(user.isUsedProbation());
        setImei(user.getImei());
        setChannel(user.getChannel());
        setValidAccountLevel(user.getValidAccountLevel());
        setUnbindTimes(user.getUnbindTimes());
    }

    @Override
    public String toString() {
        // Both times go through FormatUtils.formatTime instead of printing the raw long. The later
        // entries read the inherited Bmob fields through their getters.
        return "MyUser{" +
                "vipLevel=" + vipLevel +
                ", vipStartTime=" + FormatUtils.formatTime(vipStartTime) +
                ", vipEndTime=" + FormatUtils.formatTime(vipEndTime) +
                ", orderId=" + orderId +
                ", isUsedProbation=" + isUsedProbation +
                ", imei=" + imei +
                ", channel=" + channel +
                ", username=" + getUsername() +
                ", email=" + getEmail() +
                ", createAt=" + getCreatedAt() +
                ", updateAt=" + getUpdatedAt() +
                ", emailVerified=" + getEmailVerified() +
                ", validAccountLevel=" + getValidAccountLevel() +
                ", unbindTimes=" + getUnbindTimes() +
                '}';
    }

    public int getUnbindTimes() {
        return unbindTimes;
    }

    public void setUnbindTimes(int unbindTimes) {
        this.unbindTimes = unbindTimes;
    }

    public int getValidAccountLevel() {
        return validAccountLevel;
    }

    public void setValidAccountLevel(int validAccountLevel) {
        this.validAccountLevel = validAccountLevel;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public void setVipStartTime(long vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public boolean isUsedProbation() {
        return isUsedProbation;
    }

    public void setUsedProbation(boolean usedProbation) {
        isUsedProbation = usedProbation;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
