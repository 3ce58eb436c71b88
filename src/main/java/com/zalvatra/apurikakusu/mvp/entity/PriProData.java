/*
 * Bmob object holding one price multiplier, priceBase, which is 1.0 on a new instance.
 */
package com.zalvatra.apurikakusu.mvp.entity;

import cn.bmob.v3.BmobObject;

public class PriProData extends BmobObject {

    /**
     * 价格倍率基准
     */
    private Float priceBase = 1.0f;

    public Float getPriceBase() {
        return priceBase;
    }

    /**
     * Takes a boxed Float, so null can be stored, and getPriceBase then returns null.
     */
    public void setPriceBase(Float priceBase) {
        this.priceBase = priceBase;
    }

    @Override
    public String toString() {
        return "PriProData{" +
                "priceBase=" + priceBase +
                " ,ObjectId=" + getObjectId() +
                '}';
    }
}
