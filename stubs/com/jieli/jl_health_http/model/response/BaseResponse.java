// Stand-in for the vendor HTTP library's answers: a code (0 means success), a message and the data t.
package com.jieli.jl_health_http.model.response;

public class BaseResponse<T> {

    private int code;
    private String msg;
    private T t;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getT() {
        return t;
    }
}
