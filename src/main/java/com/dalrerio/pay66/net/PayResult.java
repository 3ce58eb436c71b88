package com.dalrerio.pay66.net;

/**
 * A pay66 server answer: success, code, message and the data (an OrderPreMessage for an order,
 * the order string for a payment).
 */
public class PayResult<T> {
    public boolean success;
    public int code;
    public String message;
    public T data;

    public PayResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
