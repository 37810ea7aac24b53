/*
 * Retrofit service for the device backend. Methods that return Call run only when the caller
 * executes or enqueues them. Suspend methods return the parsed body directly and throw when a
 * request fails. Paths are relative to the base URL the Retrofit instance is built with.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDevice
import com.mivira.sdk.bean.device.MiviRaDeviceInfo
import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.face.WatchFaceStyleGroup
import com.mivira.sdk.bean.server.BaseResponse
import com.mivira.sdk.bean.upgrade.NetworkUpgradeConfigResp
import com.mivira.sdk.bean.upgrade.UpgradeConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Device calls: binding, watch faces and upgrades. App and firmware upgrades share one path and
 * are told apart by apkType (ApkType.code).
 */
interface DeviceApi {

    /**
     * The configured converter serializes the device as the request body, and the reply wraps the
     * stored device info.
     */
    @POST("watch/app/device/reportDevice")
    fun reportDevice(@Body device: MiviRaDevice): Call<BaseResponse<MiviRaDeviceInfo>>

    /**
     * Form-encoded, so the serial number is sent in the request body as the sn field rather than
     * in the URL.
     */
    @FormUrlEncoded
    @POST("watch/app/device/unbindDevice")
    fun unbindDevice(@Field("sn") sn: String): Call<BaseResponse<Any>>

    /**
     * uuids is one comma-separated string.
     */
    @GET("watch/app/device/queryFacesByUuids")
    fun queryFacesByUuids(@Query("uuids") uuids: String): Call<BaseResponse<List<WatchFace>?>>

    @GET("watch/app/device/queryTemplates")
    suspend fun queryTemplates(@Query("sn") sn: String): BaseResponse<List<WatchFace>>

    @GET("watch/app/device/queryStyleGroups")
    suspend fun queryStyleGroups(
        @Query("sn") sn: String,
        @Query("firmwareVersion") firmwareVersion: String
    ): BaseResponse<List<WatchFaceStyleGroup>>

    /**
     * This Call-based variant and the two suspend ones below hit the same endpoint with the same
     * parameters; only apkType decides whether an app or a firmware upgrade comes back.
     */
    @GET("watch/app/upgrade/getUpgradeConfig")
    fun checkUpgrade(
        @Query("apkType") apkType: Int,
        @Query("packageName") packageName: String?,
        @Query("versionCode") versionCode: Int,
        @Query("sn") sn: String,
        @Query("mac") mac: String
    ): Call<BaseResponse<UpgradeConfig>>

    /**
     * A null packageName is left out of the query string, because Retrofit drops null query
     * values.
     */
    @GET("watch/app/upgrade/getUpgradeConfig")
    suspend fun getAppUpgradeConfig(
        @Query("apkType") apkType: Int,
        @Query("packageName") packageName: String?,
        @Query("versionCode") versionCode: Int,
        @Query("sn") sn: String,
        @Query("mac") mac: String
    ): BaseResponse<UpgradeConfig>

    @GET("watch/app/upgrade/getUpgradeConfig")
    suspend fun getFirmwareUpgrade(
        @Query("apkType") apkType: Int,
        @Query("packageName") packageName: String?,
        @Query("versionCode") versionCode: Int,
        @Query("sn") sn: String,
        @Query("mac") mac: String
    ): BaseResponse<UpgradeConfig>

    /**
     * The 4G module's firmware (fotaType) newer than versionCode.
     */
    @GET("watch/app/upgrade/getNetworkUpgrade")
    suspend fun getNetworkUpgrade(
        @Query("versionCode") versionCode: Long,
        @Query("fotaType") fotaType: Int,
        @Query("sn") sn: String
    ): BaseResponse<NetworkUpgradeConfigResp>
}
