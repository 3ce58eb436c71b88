/*
 * Gson leaves out transient fields, such as RequestParam's context.
 */
package com.dalrerio.pay66.utils;

import com.google.gson.Gson;

public final class JsonUtil {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
