/*
 * Fills an OrderPreRequest from the order id and the activity's consume amount and pay type, then
 * starts a PayRequestTask on the prePay path. It returns the task so the caller can cancel it.
 */
package com.dalrerio.pay66;

import com.dalrerio.pay66.net.PayRequestTask;
import com.dalrerio.pay66.net.RequestParam;
import com.dalrerio.pay66.utils.PubInfo;
import com.dalrerio.pay66.vo.OrderPreRequest;

/**
 * pay66 entry: asks the server for the order of the pay screen.
 */
public final class Pay66 {

    public static PayRequestTask prePay(String orderId, PrePayCallback callback, PayActivity activity) {
        // Set first because the RequestParam below reads it; the application context outlives the
        // activity.
        PubInfo.context = activity.getApplicationContext();
        OrderPreRequest request = new OrderPreRequest();
        request.setOrderId(orderId);
        request.setConsume(activity.consumeAmount);
        request.setPayType(activity.payType);
        PayRequestTask task = new PayRequestTask(callback, activity);
        task.execute(new RequestParam(PubInfo.context, "/restful/order/prePay", activity.getPackageName(), request));
        return task;
    }
}
