/*
 * Declares Retrofit endpoints resolved against ApiClient's current base URL: form posts send
 * url-encoded fields, and GETs send query parameters. The older calls return Call objects for
 * enqueue or execute. The position, fence and sport-trace reads are suspend functions that return
 * the parsed body directly. Every reply is wrapped in BaseResponse, whose code carries the
 * server's own status.
 */
package unnamed

import com.mivira.sdk.bean.geofence.GeoFenceRecord
import com.mivira.sdk.bean.geofence.GeoGpsPointResp
import com.mivira.sdk.bean.geofence.SportTracePoint
import com.mivira.sdk.bean.server.BaseResponse
import com.mivira.sdk.bean.server.chart.SleepChart
import com.mivira.sdk.bean.upgrade.OtaRecord
import com.mivira.sdk.bean.user.AuthLogin
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app server's general calls: login by device id or password, register, SMS code, token
 * refresh, password reset, OTA reports, the sleep
 * chart and the 4G watch's fence, position and sport trace (the same paths as GeoFenceApi and
 * HealthDataApi2 use).
 */
interface ApiService {

    /**
     * Logs in by the phone's device id; the answer carries the access token.
     */
    @FormUrlEncoded
    @POST("watch/app/user/loginFree")
    fun loginFree(@Field("uuid") uuid: String): Call<BaseResponse<AuthLogin>>

    /**
     * Logs in with the mobile number and password; the answer carries the access token.
     */
    @FormUrlEncoded
    @POST("watch/app/user/login")
    fun login(
        @Field("mobile") mobile: String,
        @Field("password") password: String
    ): Call<BaseResponse<AuthLogin>>

    /**
     * Creates the account with the SMS code the server sent to the mobile; the answer carries the
     * access token, as a login does.
     */
    @FormUrlEncoded
    @POST("watch/app/user/register")
    fun register(
        @Field("mobile") mobile: String,
        @Field("password") password: String,
        @Field("code") code: String
    ): Call<BaseResponse<AuthLogin>>

    /**
     * Asks the server to send a verification code to the mobile; type says what it is for.
     */
    @FormUrlEncoded
    @POST("watch/app/user/sendSmsCode")
    fun sendSmsCode(
        @Field("mobile") mobile: String,
        @Field("type") type: Int
    ): Call<BaseResponse<Any>>

    /**
     * Renews the access token; TokenInterceptor adds the current one as the token query parameter.
     */
    @POST("watch/app/user/refresh")
    fun refreshToken(): Call<BaseResponse<AuthLogin>>

    /**
     * Sets a new password for the mobile, checked against the SMS code the server sent.
     */
    @FormUrlEncoded
    @POST("watch/app/user/resetPassword")
    fun resetPassword(
        @Field("mobile") mobile: String,
        @Field("password") password: String,
        @Field("code") code: String
    ): Call<BaseResponse<Any>>

    /**
     * Posts the OTA record as a JSON body through the Gson converter.
     */
    @POST("watch/app/device/uploadOtaRecord")
    fun uploadOtaRecord(@Body record: OtaRecord): Call<BaseResponse<Any?>>

    /**
     * All four values are query parameters; sn is required here, unlike in getLatestGps.
     */
    @GET("watch/app/health/getSleepDataReport2")
    fun querySleepChart(
        @Query("sn") sn: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
        @Query("timeType") timeType: Int
    ): Call<BaseResponse<SleepChart>>

    /**
     * sn may be null here; Retrofit leaves a null query parameter out of the URL.
     */
    @GET("watch/app/4G/findLastGps")
    suspend fun getLatestGps(@Query("sn") sn: String?): BaseResponse<GeoGpsPointResp>

    @GET("watch/app/4G/findFence")
    suspend fun getFence(@Query("sn") sn: String): BaseResponse<GeoFenceRecord>

    /**
     * The Kotlin parameter lng is sent under the form name lon, and every value goes as a string.
     */
    @FormUrlEncoded
    @POST("watch/app/4G/addFence")
    fun addFence(
        @Field("lat") lat: String,
        @Field("lon") lng: String,
        @Field("radius") radius: String,
        @Field("sn") sn: String
    ): Call<BaseResponse<Any>>

    /**
     * Keyed only by sn, with no fence id.
     */
    @GET("watch/app/4G/delFence")
    fun removeFence(@Query("sn") sn: String): Call<BaseResponse<Any>>

    /**
     * Looks up by sportId rather than sn and returns the trace points as a list.
     */
    @GET("watch/app/4G/findSportTrace")
    suspend fun querySportTrace(@Query("sportId") sportId: Int): BaseResponse<List<SportTracePoint>>
}
