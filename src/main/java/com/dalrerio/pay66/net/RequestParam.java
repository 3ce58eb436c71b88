package com.dalrerio.pay66.net;

import android.content.Context;

import com.dalrerio.pay66.vo.OrderPreRequest;

/**
 * One pay66 request: the server path, the paying app and the order; sent as JSON.
 */
public class RequestParam {
    transient Context context;
    String path;
    String packageName;
    OrderPreRequest request;

    public RequestParam(Context context, String path, String packageName, OrderPreRequest request) {
        this.context = context;
        this.path = path;
        this.packageName = packageName;
        this.request = request;
    }
}
