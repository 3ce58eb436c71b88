/*
 * Holds the paying app's name, application id and four contact fields, each behind a getter. No
 * constructor or setter here assigns them, so each getter returns null until the fields are filled
 * from outside this class.
 */
package com.dalrerio.pay66.vo;

/**
 * The paying app's name and the developer's contacts, as PayAppMessageShare stores them.
 */
public class AppMessage {
    private String appName;
    private String applicationId;
    private String showMail;
    private String showPhone;
    private String showQq;
    private String showWx;

    public String getAppName() {
        return appName;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getShowMail() {
        return showMail;
    }

    public String getShowPhone() {
        return showPhone;
    }

    public String getShowQq() {
        return showQq;
    }

    public String getShowWx() {
        return showWx;
    }
}
