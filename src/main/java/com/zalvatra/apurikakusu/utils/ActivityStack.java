/*
 * Keeps a static list of activities that callers add with push and remove with pop, so
 * getActivityCount reports how many are currently registered.
 */
package com.zalvatra.apurikakusu.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static List<Activity> activities = new ArrayList<>();

    public static void push(Activity activity) {
        activities.add(activity);
    }

    public static void pop(Activity activity) {
        activities.remove(activity);
    }

    public static int getActivityCount() {
        return activities.size();
    }
}
