/*
 * Holds a lazily built Retrofit client for a stock-quote service and exposes its StockApi
 * interface, along with a table from service error codes to Chinese messages. The OkHttp client
 * logs full bodies, checks cache status through an interceptor, uses 20-second connect, read and
 * write timeouts, and adds a 50 MB disk cache when external cache storage exists.
 */
package unnamed

import com.google.gson.GsonBuilder
import com.jieli.jl_health_http.interceptor.CacheStatusCheckInterceptor
import com.jieli.jl_health_http.util.SpUtil
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 股票
 */
object StockApiProvider {

    /**
     * Looking up a code not listed here returns null.
     */
    val errorMessages = mapOf(
        202101 to "参数错误",
        202102 to "查询不到结果",
        202103 to "网络异常",
        10001 to "错误的请求KEY",
        10002 to "该KEY无请求权限",
        10003 to "KEY过期",
        10004 to "错误的OPENID",
        10005 to "应用未审核超时, 请提交认证",
        10007 to "未知的请求源",
        10008 to "被禁止的IP",
        10009 to "被禁止的KEY",
        10011 to "当前IP请求超过限制",
        10012 to "请求超过次数限制",
        10013 to "测试KEY超过请求限制",
        10014 to "系统内部异常",
        10020 to "接口维护",
        10021 to "接口停用"
    )

    val stockRetrofit: Retrofit by lazy {
        // The healthaide.stock.url system property overrides the default; Retrofit requires the
        // base URL to end with a slash.
        Retrofit.Builder().baseUrl(System.getProperty("healthaide.stock.url") ?: "http://web.juhe.cn/finance/stock/")
            .client(
                OkHttpClient.Builder().addInterceptor(
                    ApiClient.getLogger(
                        okhttp3.logging.HttpLoggingInterceptor.Level.BODY
                    )
                )
                    .addInterceptor(CacheStatusCheckInterceptor())
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS).apply {
                        // With no external cache directory, no cache is set and responses are
                        // never stored on disk.
                        SpUtil.getContext().externalCacheDir?.let {
                            cache(
                                Cache(File(it.path + File.separator + "http"), 50L * 1024 * 1024)
                            )
                        }
                    }.build())
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .setLenient()
                        .enableComplexMapKeySerialization()
                        .create()
                )
            )
            .build()
    }


    /**
     * A getter, so each read calls create and returns a new proxy, while the Retrofit instance is
     * built once.
     */
    val stockApi: StockApi
        get() = stockRetrofit.create(StockApi::class.java)


}
