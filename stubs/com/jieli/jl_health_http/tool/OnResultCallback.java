// Stand-in for the vendor HTTP library's result callback: the answer, or an error code and message.
package com.jieli.jl_health_http.tool;

public interface OnResultCallback<T> {

    void onResult(T result);

    void onError(int errCode, String message);
}
