/*
 * Attaches the saved token to outgoing requests and captures a new token from login-style
 * responses. The token sits in a static field shared by all instances, and each construction
 * reloads it from SpUtil. A path ending in login, register or user/refresh counts as auth. Auth
 * requests get no header; refresh carries the token as a query parameter instead. A successful
 * auth response is read and parsed as a LoginResponse, and code 0 saves its access token.
 */
package com.jieli.jl_health_http.interceptor;

import com.google.gson.Gson;
import com.jieli.jl_health_http.model.response.LoginResponse;
import com.jieli.jl_health_http.util.SpUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import okio.BufferedSource;
import okio.GzipSource;

/**
 * @ClassName: TokenInterceptor
 * @Description: 自动携带Token拦截器
 */
public class TokenInterceptor implements Interceptor {

    private static String token;

    private static final String KEY_TOKEN = "jwt-token";

    public TokenInterceptor() {
        token = SpUtil.getCacheToken();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        String url = request.url().encodedPath();
        // Uses suffix matching on the encoded path, so /health/v1/api/user/refresh counts as auth.
        boolean isAuth = url.endsWith("login") || url.endsWith("register") || url.endsWith("user/refresh");
        if (!isAuth) {//如果不是登录注册验证
            //重新复制一个请求，并加header
            request = request.newBuilder()
                    .addHeader(KEY_TOKEN, token != null ? token : "")
                    .build();
        } else if (url.endsWith("user/refresh")) {
            request = request.newBuilder()
                    .url(request.url().newBuilder().addQueryParameter("token", token).build())
                    .build();
        }

        try {
            //请求
            response = chain.proceed(request);
        } catch (Exception e) {
            throw e;
        }
        // Failed HTTP responses are returned without reading the body or touching the token.
        if (!response.isSuccessful()) {
            return response;
        }
        if (isAuth) {
            ResponseBody body = response.body();
            if (body == null) {
                return response;
            }
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            // Reads a clone of the buffered body, so the original response body can still be read
            // by the caller.
            Buffer buffer = source.buffer().clone();

            // Content-Encoding
            String encoding = response.header("Content-Encoding");
            // Only gzip is decoded; any other encoding is read as raw text.
            if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
                GzipSource gzippedResponseBody = null;
                try {
                    gzippedResponseBody = new GzipSource(buffer);
                    buffer = new Buffer();
                    buffer.writeAll(gzippedResponseBody);
                } finally {
                    if (gzippedResponseBody != null) {
                        gzippedResponseBody.close();
                    }
                }
            }

            String result = buffer.readString(StandardCharsets.UTF_8);
            try {
                LoginResponse loginData = (LoginResponse) new Gson().fromJson(result, LoginResponse.class);
                // Only a zero code replaces the token; a parse failure is printed and the response
                // is returned as is.
                if (loginData.getCode() == 0) {
                    // 保存token
                    token = loginData.getT().getAccess_token();
                    SpUtil.saveToken(token);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return response;
    }
}
