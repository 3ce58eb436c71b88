/*
 * Base callback for an asynchronous payment. Each public *Lis entry point forwards to one abstract
 * hook that a subclass implements, and onErrorLis also turns an error name into a numeric code and
 * message. The class implements Serializable.
 */
package com.dalrerio.pay66.listener;

import com.dalrerio.pay66.net.PayError;

import java.io.Serializable;

public abstract class CommonListener implements Serializable{

    private static final String TAG = "CommonListener";

    /**
     * 异步支付开始调用
     */
    public void onStartLis() {

        onStart();
    }


    /**
     * 异步支付错误时调用
     *
     * @param errCode 错误枚举名，为 null 时按未知错误处理
     */
    public void onErrorLis(String errCode) {
        // A null errCode falls back to APP_UNKOWN; a non-null name is resolved with
        // PayError.valueOf, and its code and msg are passed on to onError.
        if(errCode!=null){
            PayError payError = PayError.valueOf(errCode);
            onError(payError.code, payError.msg);
        }else{
            onError(PayError.APP_UNKOWN.code, PayError.APP_UNKOWN.msg);
        }

    }


    /**
     * 异步调用支付成功
     */
    public void onSuccessLis(String msg) {

        onSuccess(msg);
    }

    /**
     * 支付事件结束执行
     */
    public void onCompletedLis() {

        onCompleted();
    }


    /**
     * 异步支付开始前调用
     */
    public abstract void onStart();


    /**
     * 异步支付错误时调用
     *
     * @param code
     * @param message
     */
    public abstract void onError(int code, String message);


    /**
     * 异步调用支付成功
     */
    public abstract void onSuccess(String msg);

    /**
     * 异步调用支付完成
     */
    public abstract void onCompleted();


}
