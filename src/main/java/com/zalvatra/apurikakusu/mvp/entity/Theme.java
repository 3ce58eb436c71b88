package com.zalvatra.apurikakusu.mvp.entity;

/**
 * A bundled lock-screen wallpaper: its drawable name and id.
 */
public class Theme {
    private String resName;
    private int resId;

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

}
