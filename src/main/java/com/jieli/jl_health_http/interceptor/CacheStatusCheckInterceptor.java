/*
 * Hands each request on unchanged; in the chain HttpClient builds it sits between the token and
 * logging interceptors.
 */
package com.jieli.jl_health_http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * @ClassName: CacheStatusCheckInterceptor
 * @Description: 缓存状态检查拦截器，直接继续请求
 */
public class CacheStatusCheckInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
