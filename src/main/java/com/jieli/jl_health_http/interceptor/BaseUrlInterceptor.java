/*
 * Sends requests that carry the header base_url with value logcat to a fixed log server. Only the
 * scheme, host and port are replaced, so path and query are kept, and the marker header is
 * removed. Every other request passes through unchanged.
 */
package com.jieli.jl_health_http.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @ClassName: BaseUrlInterceptor
 * @Description: BaseUrl全局拦截器
 */
public class BaseUrlInterceptor implements Interceptor {

    /**
     * Returns null when the target URL cannot be parsed.
     */
    private Request createNewRequest(Request request, String newUrl) {
        HttpUrl httpUrl = request.url();
        Request.Builder builder = request.newBuilder();
        builder.removeHeader("base_url");
        HttpUrl url = HttpUrl.parse(newUrl);
        if(url == null) return null;
        return builder
                .url(httpUrl.newBuilder()
                        .scheme(url.scheme())
                        .host(url.host())
                        .port(url.port())
                        .build())
                .build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String baseUrl = request.header("base_url");
        if (baseUrl != null && baseUrl.equals("logcat")) {
            // 日志请求切换到日志服务器
            Request newRequest = createNewRequest(request, "https://log.vendor.example");
            if(newRequest != null) return chain.proceed(newRequest);
        }
        // Reached for unmarked requests, and for marked ones when the rewrite failed; in that case
        // the base_url header is still on the request.
        return chain.proceed(chain.request());
    }
}
