// Stand-in for the vendor HTTP library's Retrofit callback: a successful HTTP answer with a body goes to
// onResult; an HTTP error, an empty body or a failed call goes to onError with the HTTP code (-1 when the
// call failed) and a message.
package com.jieli.jl_health_http.tool;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JLHttpCallback<T> implements Callback<T> {

    private final OnResultCallback<T> callback;

    public JLHttpCallback(OnResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (callback == null) return;
        if (response.isSuccessful() && response.body() != null) {
            callback.onResult(response.body());
        } else {
            callback.onError(response.code(), "HTTP " + response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (callback != null) callback.onError(-1, String.valueOf(t.getMessage()));
    }
}
