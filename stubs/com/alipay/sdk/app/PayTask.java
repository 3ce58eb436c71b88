// Stand-in for Alipay's SDK class com.alipay.sdk.app.PayTask, whose SDK
// (com.alipay.sdk:alipaysdk-android on Maven Central) would reach Alipay's servers. There is no
// Alipay client behind it: an order is never paid. payV2 answers "6001" (the user left the payment)
// for an order string, and "4000" (order failed) for an empty one.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
  public PayTask(Activity activity) {
  }

  public Map<String, String> payV2(String orderInfo, boolean showLoading) {
    Map<String, String> result = new HashMap<>();
    boolean hasOrder = orderInfo != null && !orderInfo.trim().isEmpty();
    result.put("resultStatus", hasOrder ? "6001" : "4000");
    result.put("memo", hasOrder ? "用户中途取消" : "订单支付失败");
    result.put("result", "");
    return result;
  }
}
