/*
 * Retrofit declarations for a device's geofence and GPS data, each keyed by the device's sn.
 * Adding and deleting a fence return Call objects that the caller must enqueue or execute itself.
 * Looking up the fence, the last GPS point and a sport trace are suspend functions that return the
 * parsed BaseResponse directly.
 */
package unnamed

import com.mivira.sdk.bean.geofence.GeoFenceRecord
import com.mivira.sdk.bean.geofence.GeoGpsPointResp
import com.mivira.sdk.bean.geofence.SportTracePoint
import com.mivira.sdk.bean.server.BaseResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GeoFenceApi {
    /**
     * Latitude, longitude and radius go out as form-encoded strings, so callers format the numbers
     * themselves.
     */
    @FormUrlEncoded
    @POST("watch/app/4G/addFence")
    fun addFence(
        @Field("lat") lat: String,
        @Field("lon") lon: String,
        @Field("radius") radius: String,
        @Field("sn") sn: String
    ): Call<BaseResponse<Any>>

    @GET("watch/app/4G/findFence")
    suspend fun findFence(
        @Query("sn") sn: String
    ): BaseResponse<GeoFenceRecord>

    @GET("watch/app/4G/findLastGps")
    suspend fun findLastGps(
        @Query("sn") sn: String
    ): BaseResponse<GeoGpsPointResp>

    @GET("watch/app/4G/delFence")
    fun deleteFence(@Query("sn") sn: String): Call<BaseResponse<Any>>

    @GET("watch/app/4G/findSportTrace")
    suspend fun findSportTrace(@Query("sportId") sportId: Int): BaseResponse<List<SportTracePoint>>
}
