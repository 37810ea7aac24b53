/*
 * Retrofit declarations of the account endpoints. updateUserInfo is a suspend function that
 * returns the response body directly, while the others return a Call that the caller must execute
 * or enqueue.
 */
package unnamed

import com.mivira.sdk.bean.server.BaseResponse
import com.mivira.sdk.bean.ui.mine.QuestionAdvice
import com.mivira.sdk.bean.user.MiviRaUserInfoServer
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The signed-in user's account calls: profile, mobile number, feedback, logout and deletion.
 */
interface ManagerApi {

    /**
     * The profile is sent as the request body.
     */
    @POST("watch/app/user/updateUserInfo")
    suspend fun updateUserInfo(@Body userInfo: MiviRaUserInfoServer): BaseResponse<Any?>

    /**
     * Sent form-encoded, as the fields mobile and code.
     */
    @FormUrlEncoded
    @POST("watch/app/user/updateMobile")
    fun updateMobile(
        @Field("mobile") mobile: String,
        @Field("code") smsCode: String
    ): Call<BaseResponse<Any>>

    @POST("watch/app/user/feedback")
    fun feedback(@Body advice: QuestionAdvice): Call<BaseResponse<Any?>>

    /**
     * Neither logout nor deleteAccount sends any parameters.
     */
    @POST("watch/app/user/logout")
    fun logout(): Call<BaseResponse<Any>>

    @POST("watch/app/user/deleteAccount")
    fun deleteAccount(): Call<BaseResponse<Any>>
}
