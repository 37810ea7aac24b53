/*
 * Declares the Retrofit endpoints for health and motion data, with paths relative to the base URL
 * of the Retrofit instance that builds this interface. Each GET report method sends a time range
 * and a timeType as query parameters and returns a typed chart wrapped in BaseResponse. Each POST
 * method sends one record, or an ArrayList of records, as the JSON body through the configured
 * converter. Methods that return Call do nothing until the caller executes or enqueues the call.
 * The two suspend methods run inside a coroutine and return the parsed BaseResponse directly.
 */
package unnamed

import com.mivira.sdk.bean.server.BaseResponse
import com.mivira.sdk.bean.server.chart.BloodOxygenChart
import com.mivira.sdk.bean.server.chart.BloodPressureChart
import com.mivira.sdk.bean.server.chart.BloodSugarChart
import com.mivira.sdk.bean.server.chart.HealthChart
import com.mivira.sdk.bean.server.chart.MotionChart
import com.mivira.sdk.bean.server.chart.SleepChart
import com.mivira.sdk.bean.server.health.HealthDataRecord
import com.mivira.sdk.bean.server.motion.MotionDataByDay
import com.mivira.sdk.bean.server.motion.MotionDataRecord
import com.mivira.sdk.bean.server.record.BloodOxygenRecord
import com.mivira.sdk.bean.server.record.BloodPressureRecord
import com.mivira.sdk.bean.server.record.BloodSugarRecord
import com.mivira.sdk.bean.server.sleep.SleepDailyRecord

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface HealthDataApi2 {

    /**
     * Like the other report queries, sn, startTime and endTime are sent as strings and timeType as
     * an Int, and any parsing of these is left to the server.
     */
    @GET("watch/app/health/getHeartRateDataReport")
    fun getHeartRateDataReport(
        @Query("sn") sn :String,
        @Query("startTime") startTime :String,
        @Query("endTime") endTime :String,
        @Query("timeType") timeType :Int
    ) :Call<BaseResponse<HealthChart?>>

    @POST("watch/app/health/uploadHealthData")
    fun uploadHealthData(@Body record : HealthDataRecord) :Call<BaseResponse<Any?>>

    /**
     * The batch upload sends the whole ArrayList as one JSON array in a single request.
     */
    @POST("watch/app/health/uploadHealthDataBatch")
    fun uploadHealthDataBatch(@Body records : ArrayList<HealthDataRecord>) :Call<BaseResponse<Any?>>

    /**
     * Unlike the other report queries, this one sends no sn parameter.
     */
    @GET("watch/app/health/getMotionDataReport")
    fun getMotionDataReport(
        @Query("startTime") startTime :String,
        @Query("endTime") endTime :String,
        @Query("timeType") timeType :Int
    ) :Call<BaseResponse<MotionChart>>

    @POST("watch/app/health/uploadMotionDataBatch")
    fun uploadMotionDataBatch(@Body records : ArrayList<MotionDataRecord>) :Call<BaseResponse<Any?>>

    @GET("watch/app/health/getBloodPressureReport")
    fun getBloodPressureReport(
        @Query("sn") sn :String,
        @Query("startTime") startTime :String,
        @Query("endTime") endTime :String,
        @Query("timeType") timeType :Int
    ) :Call<BaseResponse<BloodPressureChart?>>

    @POST("watch/app/health/uploadBloodPressureData")
    fun uploadBloodPressureData(@Body record : BloodPressureRecord) :Call<BaseResponse<Any?>>

    @GET("watch/app/health/getBloodSugarReport")
    fun getBloodSugarReport(
        @Query("sn") sn :String,
        @Query("startTime") startTime :String,
        @Query("endTime") endTime :String,
        @Query("timeType") timeType :Int
    ) :Call<BaseResponse<BloodSugarChart?>>

    @POST("watch/app/health/uploadBloodSugarData")
    fun uploadBloodSugarData(@Body record : BloodSugarRecord) :Call<BaseResponse<Any?>>

    @POST("watch/app/health/uploadSleepData2")
    fun uploadSleepData(@Body record : SleepDailyRecord) :Call<BaseResponse<Any?>>

    @GET("watch/app/health/getSleepDataReport2")
    fun getSleepDataReport(
        @Query("sn") sn :String,
        @Query("startTime") startTime :String,
        @Query("endTime") endTime :String,
        @Query("timeType") timeType :Int
    ) :Call<BaseResponse<SleepChart?>>

    @GET("watch/app/health/getBloodOxygenReport")
    fun getBloodOxygenReport(
        @Query("sn") sn :String?,
        @Query("startTime") startTime :String,
        @Query("endTime") endTime :String,
        @Query("timeType") timeType :Int
    ) :Call<BaseResponse<BloodOxygenChart?>>

    @POST("watch/app/health/uploadBloodOxygenData")
    fun uploadBloodOxygenData(@Body record : BloodOxygenRecord) :Call<BaseResponse<Any?>>

    /**
     * As a suspend function, this returns the body directly, and Retrofit throws an HttpException
     * on a non-2xx status instead of handing back a Call.
     */
    @GET("watch/app/health/getMotionDataByDay")
    suspend fun getMotionDataByDay(
        @Query("sn") sn :String, @Query("queryDay") queryDay :String) :BaseResponse<MotionDataByDay?>


    /**
     * This posts to the same path as uploadBloodSugarData but suspends and returns the body
     * instead of a Call.
     */
    @POST("watch/app/health/uploadBloodSugarData")
    suspend fun uploadBloodSugarDataSuspend(@Body record : BloodSugarRecord) :BaseResponse<Any?>

}
