/*
 * Application interceptor that decides how each request uses the cache. With no connection, it
 * forces an answer from the cache only. With a connection, it normalizes whatever cache directives
 * the request already carries.
 */
package com.jieli.jl_health_http.interceptor;

import android.text.TextUtils;

import com.jieli.jl_health_http.util.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @ClassName: RewriteCacheInterceptor
 * @Description: 离线缓存
 */
public class RewriteCacheInterceptor implements Interceptor {

    private String tag = getClass().getSimpleName();

    //设缓离线缓存时间为7天
    private final static int TIMEOUT_DISCONNECT = 60 * 60 * 24 * 7;
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        //判断是否有网络
        if (!NetworkUtil.checkNetWorkConnected()) {
            // only-if-cached stops OkHttp from reaching the network. max-age is 60 * 60 * 24 * 7 =
            // 604,800 seconds, so stored entries up to seven days old are accepted.
            request = request.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-age=" + TIMEOUT_DISCONNECT)
                    .build();
            return chain.proceed(request);
        }

        //获取当前的CacheControl
        CacheControl requestCache = CacheControl.parse(request.headers());

        // Empty when the request has no cache directives; then it passes through as is.
        String requestCacheString = requestCache.toString();

        //没有配置 requestCache
        if (TextUtils.isEmpty(requestCacheString))
            return chain.proceed(request);

        //有配置 requestCache
        Request newRequest = request.newBuilder()
                .cacheControl(requestCache)
                .build();
        // Replaces the Cache-Control header with the text of the parsed directives.
        return chain.proceed(newRequest);
    }
}
