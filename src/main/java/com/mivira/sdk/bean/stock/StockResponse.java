/*
 * Generic holder for one reply from the quote server. T is the result type the caller reads the
 * reply into, and both fields start as null until their setters are called.
 */
package com.mivira.sdk.bean.stock;

/**
 * The quote server's reply: a reason text and the result (null when nothing was found).
 */
public class StockResponse<T> {
    private String reason;
    private T result;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
