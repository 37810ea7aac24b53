/*
 * Builds one OkHttpClient and one Retrofit on demand, under the object's lock, and hands out
 * Retrofit service interfaces from them. retrofit() reuses its cached instance only while the base
 * URL still matches. setToken clears both caches, so the next service call rebuilds the client
 * with fresh interceptors. The loginSaver interceptor passes tokens from login responses into
 * setToken, and later requests send them.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.jieli.jl_health_http.interceptor.BaseUrlInterceptor
import com.jieli.jl_health_http.interceptor.CacheStatusCheckInterceptor
import com.jieli.jl_health_http.interceptor.ResponseCacheInterceptor
import com.jieli.jl_health_http.interceptor.RewriteCacheInterceptor
import com.jieli.jl_health_http.interceptor.TokenInterceptor
import com.jieli.jl_health_http.util.SpUtil
import com.mivira.sdk.bean.server.BaseResponse
import com.mivira.sdk.bean.user.AuthLogin
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The client of the app's server. The base URL is ServiceLocator.timeSource.serverUrl, read
 * again on every build, so a changed URL gives a new Retrofit. The OkHttp client carries the
 * HTTP library's interceptors (token header, cache rules) and saves the token of every login.
 */
object ApiClient {

    /**
     * Where a call failed: Http for transport and HTTP status errors, Server for a business code
     * other than 200.
     */
    enum class ErrorType { Http, Server }

    @JvmField
    val logger: Logger.TagLogger = Logger.tag("HttpClient")

    /**
     * Lenient parsing lets both the converter and loginSaver accept JSON that strict Gson would
     * reject.
     */
    private val gson: Gson = GsonBuilder().setLenient().create()

    /**
     * Both are cleared together by setToken and rebuilt on demand; every access is inside a block
     * synchronized on this object.
     */
    private var httpClient: OkHttpClient? = null
    private var retrofit: Retrofit? = null

    private val cache: Cache by lazy {
        // 50 * 1024 * 1024 = 52,428,800 bytes of on-disk HTTP cache.
        Cache(File(appContext().cacheDir, "http"), 50L * 1024 * 1024)
    }

    /**
     * Saves the access token and cid that the account calls (loginFree, login, register,
     * user/refresh) answer with when their code is 200.
     */
    private val loginSaver = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        // Matched by the end of the path, so the check works whatever path prefix the base URL
        // adds.
        val path = chain.request().url.encodedPath
        val isLogin = path.endsWith("loginFree") || path.endsWith("login") ||
                path.endsWith("register") || path.endsWith("user/refresh")
        if (isLogin && response.isSuccessful) {
            // peekBody reads a copy of the body, so the caller still receives the full response;
            // Long.MAX_VALUE puts no cap on its size.
            val json = response.peekBody(Long.MAX_VALUE).string()
            val type = object : TypeToken<BaseResponse<AuthLogin>>() {}.type
            val login: BaseResponse<AuthLogin>? = gson.fromJson(json, type)
            val auth = login?.t
            // A successful HTTP status is not enough: the business code must be 200 and the token
            // non-empty before anything is saved.
            if (login?.code == 200 && auth != null && !auth.accessToken.isNullOrEmpty()) {
                setToken(auth.accessToken, auth.cid)
            }
        }
        response
    }

    private fun appContext(): Context {
        // Fills SpUtil's context from the application on first use; the cache directory is also
        // resolved through here.
        if (SpUtil.getContext() == null) {
            SpUtil.setContext(AppHolder.getInstance().application())
        }
        return SpUtil.getContext()
    }

    @JvmStatic
    fun getLogger(level: HttpLoggingInterceptor.Level): HttpLoggingInterceptor {
        // Every OkHttp log line goes to the HttpClient tag at debug level.
        val logging = HttpLoggingInterceptor { message -> logger.log(android.util.Log.DEBUG, message) }
        logging.setLevel(level)
        return logging
    }

    /**
     * A new client takes a new TokenInterceptor, which loads the saved token.
     */
    @Synchronized
    private fun httpClient(): OkHttpClient {
        httpClient?.let { return it }
        // Makes sure SpUtil has a context before the interceptors below are constructed.
        appContext()
        // Application interceptors run in the order added, so loginSaver sees the response after
        // the token and cache-status interceptors. ResponseCacheInterceptor is a network
        // interceptor, so it runs only for responses that actually come from the network.
        val client = OkHttpClient.Builder()
            .addInterceptor(BaseUrlInterceptor())
            .addInterceptor(TokenInterceptor())
            .addInterceptor(CacheStatusCheckInterceptor())
            .addInterceptor(loginSaver)
            //日志拦截器
            .addInterceptor(getLogger(HttpLoggingInterceptor.Level.BASIC))
            .addInterceptor(RewriteCacheInterceptor())
            .addNetworkInterceptor(ResponseCacheInterceptor())
            .cache(cache)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build()
        httpClient = client
        return client
    }

    @Synchronized
    private fun retrofit(): Retrofit {
        val baseUrl = ServiceLocator.timeSource.serverUrl
        retrofit?.let { if (it.baseUrl().toString() == baseUrl) return it }
        val built = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient())
            // Callbacks on the main thread, as Retrofit does on Android (it sees no Android under Robolectric).
            .callbackExecutor { command -> android.os.Handler(android.os.Looper.getMainLooper()).post(command) }
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        retrofit = built
        return built
    }

    /**
     * For the chat's event stream (watch/app/chatai/sendChatSse): the same client without a read
     * timeout, since the answer streams for as long as the model writes.
     */
    val chatClient: OkHttpClient
        get() = httpClient().newBuilder().readTimeout(0, TimeUnit.SECONDS).build()

    /**
     * Saves the token (and keeps the cid unless one is given); the next call builds a client
     * that sends it.
     */
    @JvmStatic
    @JvmOverloads
    fun setToken(token: String?, cid: Int = AuthManager.getCid()) {
        // The token is stored first; then both caches are dropped under the same lock that
        // httpClient() and retrofit() hold.
        AuthManager.save(token, cid)
        synchronized(this) {
            httpClient = null
            retrofit = null
        }
    }

    /**
     * The client's settings: user() is the signed-in user.
     */
    fun config(): Config = Config

    object Config {
        fun user(): User = User
    }

    object User {
        fun token(): String? = AuthManager.getToken()
    }

    /**
     * Each call creates a new service proxy. A proxy that is kept stays on the Retrofit and base
     * URL it was made with, even after setToken or a URL change.
     */
    @JvmStatic
    fun getInstance(): ApiService = retrofit().create(ApiService::class.java)

    @JvmStatic
    fun getService(): ApiService = getInstance()

    val api: ApiService
        get() = getInstance()

    /**
     * Like getInstance, it resolves the current Retrofit at each call.
     */
    @JvmStatic
    fun createDataApi(): WatchDataApi = retrofit().create(WatchDataApi::class.java)

    @JvmStatic
    fun createHealthDataApi(): HealthDataApi2 = retrofit().create(HealthDataApi2::class.java)

    @JvmStatic
    fun createSportApi(): SportRecordApi = retrofit().create(SportRecordApi::class.java)

    @JvmStatic
    fun createManagerApi(): ManagerApi = retrofit().create(ManagerApi::class.java)

    @JvmStatic
    fun createFileApi(): FileApi = retrofit().create(FileApi::class.java)

    @JvmStatic
    fun createDeviceApi(): DeviceApi = retrofit().create(DeviceApi::class.java)

    @JvmStatic
    fun getWatchFaceApi(): DeviceApi = createDeviceApi()

    @JvmStatic
    fun createChatApi(): ChatApi = retrofit().create(ChatApi::class.java)
}
