package unnamed;

import android.content.Context;

/**
 * 支付回调
 */
public interface PayCallback {
    //trandNo:商户方订单号
    //tradeNo:交易流水号
    //resultCode：支付结果码
    //payStyle:支付渠道id
    //buyNum:购买数量
    void pay(Context activity, String trandNo, String tradeNo, PayResultCode resultCode, int payStyle, Integer buyNum);


}
