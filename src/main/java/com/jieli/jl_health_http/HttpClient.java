/*
 * Static entry point that hands out Retrofit service proxies for the health server and uploads log
 * files. All create methods share one Retrofit and OkHttp client, built lazily on first use with a
 * chain of interceptors and a 50 MiB disk cache. init must run before the first create call,
 * because building the client reads the stored context to find the cache directory. The cache
 * object is kept in a static field so cleanCache, removeCache and clearToken can evict entries.
 * uploadLogcatFile builds a multipart form and reports success or failure through an
 * OnResultCallback.
 */
package com.jieli.jl_health_http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jieli.jl_health_http.api.DeviceApi;
import com.jieli.jl_health_http.api.DownloadApi;
import com.jieli.jl_health_http.api.HealthDataApi;
import com.jieli.jl_health_http.api.LogcatApi;
import com.jieli.jl_health_http.api.SportDataApi;
import com.jieli.jl_health_http.api.UserApi;
import com.jieli.jl_health_http.api.WatchApi;
import com.jieli.jl_health_http.interceptor.BaseUrlInterceptor;
import com.jieli.jl_health_http.interceptor.CacheStatusCheckInterceptor;
import com.jieli.jl_health_http.interceptor.ResponseCacheInterceptor;
import com.jieli.jl_health_http.interceptor.RewriteCacheInterceptor;
import com.jieli.jl_health_http.interceptor.TokenInterceptor;
import com.jieli.jl_health_http.model.logcat.LogFileInfo;
import com.jieli.jl_health_http.model.response.BooleanResponse;
import com.jieli.jl_health_http.tool.JLHttpCallback;
import com.jieli.jl_health_http.tool.OnResultCallback;
import com.jieli.jl_health_http.util.SpUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {

    /**
     * Built once by createRetrofit and reused by every create method afterwards.
     */
    private static Retrofit retrofit;
    /**
     * Assigned only in createRetrofit, so cleanCache and removeCache need at least one create call
     * to have run first.
     */
    private static Cache cache;

    /**
     * 初始化
     *
     * @param context 安卓上下文
     */
    public static void init(Context context) {
        // The stored context is what createRetrofit later uses to find the external cache
        // directory.
        SpUtil.setContext(context);
    }

    /**
     * Empties the saved token and then evicts every cached response.
     */
    public static void clearToken() {
        SpUtil.saveToken("");
        cleanCache();
    }

    public static void cleanCache() {
        try {
            // OkHttp's Cache.urls iterator evicts the matching entry when remove is called on it.
            Iterator<String> i = cache.urls();
            while (i.hasNext()) {
                i.next();
                i.remove();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void removeCache(Request request) {
        String url = request.url().toString();
        try {
            Iterator<String> i = cache.urls();
            while (i.hasNext()) {
                // Matches the full URL string exactly, removes only the first hit, then stops.
                if (i.next().equals(url)) {
                    i.remove();
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建 {@link UserApi}
     */
    public static UserApi createUserApi() {
        return createRetrofit().create(UserApi.class);
    }

    /**
     * 创建 {@link DeviceApi}
     */
    public static DeviceApi createDeviceApi() {
        return createRetrofit().create(DeviceApi.class);
    }

    /**
     * 创建 {@link WatchApi}
     */
    public static WatchApi createWatchApi() {
        return createRetrofit().create(WatchApi.class);
    }

    /**
     * 创建 {@link HealthDataApi}
     */
    public static HealthDataApi createHealthDataApi() {
        return createRetrofit().create(HealthDataApi.class);
    }

    /**
     * 创建 {@link SportDataApi}
     */
    public static SportDataApi createSportDataApi() {
        return createRetrofit().create(SportDataApi.class);
    }

    public static DownloadApi createDownloadApi() {
        return createRetrofit().create(DownloadApi.class);
    }

    public static LogcatApi createLogcatApi() {
        return createRetrofit().create(LogcatApi.class);
    }

    /**
     * 创建REST适配器
     */
    private static Retrofit createRetrofit() {
        if (retrofit == null) {
            // On the first call only. Application interceptors run in the order they are added:
            // base URL switch, token, cache check, logging, offline cache rewrite. Next comes
            // OkHttp's cache. The network interceptor runs only for requests that reach the
            // network, and its response is the one the cache stores.
            Gson gson = new GsonBuilder()
                    .setLenient()//json宽松
                    .create();

            // Resolves to the app's external cache directory plus a child folder named http.
            String cacheDir = SpUtil.getContext().getExternalCacheDir() + File.separator + "http";
            File httpCacheDirectory = new File(cacheDir);
            // 50 * 1024 * 1024 = 52,428,800 bytes on disk.
            cache = new Cache(httpCacheDirectory, 50 * 1024 * 1024);//设置缓存大小 50M
            //创建Retrofit
            retrofit = new Retrofit.Builder()
                    .baseUrl(HttpConstant.BASE_URL)
                    .client(new OkHttpClient.Builder()
                            .addInterceptor(new BaseUrlInterceptor())
                            .addInterceptor(new TokenInterceptor())
                            .addInterceptor(new CacheStatusCheckInterceptor())
                            //日志拦截器
                            .addInterceptor(getLogger(HttpLoggingInterceptor.Level.BASIC))
                            .addInterceptor(new RewriteCacheInterceptor())
                            .addNetworkInterceptor(new ResponseCacheInterceptor())
                            .cache(cache)
                            .build())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }

    /**
     * BASIC level logs only the request and response lines, without headers or bodies.
     */
    private static HttpLoggingInterceptor getLogger(HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(level);
        return logging;
    }

    public static String getToken() {
        return SpUtil.getCacheToken();
    }

    /**
     * The file must exist and be a regular file; otherwise the callback gets error 53268 and
     * nothing is sent.
     */
    public static void uploadLogcatFile(String filePath, LogFileInfo info, OnResultCallback<Boolean> callback) {
        File logFile = new File(filePath);
        if (logFile.exists() && logFile.isFile()) {
            List<MultipartBody.Part> bodyList = new ArrayList<>();
            // 上传的日志文件
            RequestBody requestFile = RequestBody.create(logFile, MediaType.get("text/plain"));
            // 上传文件时对应的key为file，使用标准表单格式
            bodyList.add(MultipartBody.Part.createFormData("file", logFile.getName(), requestFile));
            // Without info, only the file part is sent. With info, every field is sent as given,
            // except mac, which is skipped when empty.
            if (info != null) {
                bodyList.add(MultipartBody.Part.createFormData("filename", info.getFileName()));
                bodyList.add(MultipartBody.Part.createFormData("platform", info.getPlatform()));
                bodyList.add(MultipartBody.Part.createFormData("brand", info.getBrand()));
                bodyList.add(MultipartBody.Part.createFormData("name", info.getName()));
                bodyList.add(MultipartBody.Part.createFormData("version", info.getVersion()));
                if (!TextUtils.isEmpty(info.getMac())) {
                    bodyList.add(MultipartBody.Part.createFormData("mac", info.getMac()));
                }
                bodyList.add(MultipartBody.Part.createFormData("uuid", info.getUuid()));
                bodyList.add(MultipartBody.Part.createFormData("keycode", info.getKeyCode()));
            }
            Call<BooleanResponse> call = HttpClient.createLogcatApi().uploadLogFile(bodyList);
            call.enqueue(new JLHttpCallback<>(new OnResultCallback<BooleanResponse>() {

                @Override
                public void onError(int errCode, String message) {
                    if (callback != null) callback.onError(errCode, message);
                }

                @Override
                public void onResult(BooleanResponse response) {
                    // Success is taken from the boolean payload, not from the HTTP status alone.
                    if (response.getT()) {
                        if (callback != null) callback.onResult(true);
                    } else {
                        // Routed through this wrapper's own onError so the caller's callback gets
                        // code 53267 along with the server's response code.
                        onError(53267, "Response an error code: " + response.getCode());
                    }
                }
            }));
        } else {
            if (callback != null) {
                callback.onError(53268,
                        "Not found file. " + filePath);
            }
        }
    }
}
