/*
 * Reports one feature flag, which isFeatureEnabled always returns as false.
 */
package com.zalvatra.apurikakusu.utils;

/**
 * 功能：功能开关
 */

public class FeatureSwitch {
    public static boolean isFeatureEnabled() {
        return false;
    }


}
