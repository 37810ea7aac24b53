package com.jieli.jl_health_http.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @ClassName: ResponseCacheInterceptor
 * @Description: 在线缓存（没网络也能从缓存显示数据）
 */
public class ResponseCacheInterceptor implements Interceptor {

    private String tag = getClass().getSimpleName();

    //设缓在线缓存时间为7天
    private final static int TIMEOUT_DISCONNECT = 60 * 60 * 24 * 7;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        //获取当前的CacheControl
        CacheControl cacheControl = CacheControl.parse(request.headers());

        // An empty string means the request set no cache directives, so the response is returned
        // untouched.
        String responseCacheString = cacheControl.toString();

        //没有配置 responseCache
        if (TextUtils.isEmpty(responseCacheString))
            return chain.proceed(request);

        //设置Cache-Control并移除Pragma消息头
        return chain.proceed(request)
                .newBuilder()
                .header("Cache-Control", cacheControl.toString())
                .removeHeader("Pragma")
                .build();
    }
}
