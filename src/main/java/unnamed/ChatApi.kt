/*
 * Declares the Retrofit call that posts the prompt as a form field to the chat check endpoint;
 * callers enqueue or execute the returned Call.
 */
package unnamed

import com.mivira.sdk.bean.server.BaseResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The AI chat's check before a dialogue is streamed from watch/app/chatai/sendChatSse.
 */
interface ChatApi {

    @FormUrlEncoded
    @POST("watch/app/chatai/checkChat")
    fun checkChat(@Field("prompt") prompt: String): Call<BaseResponse<Any>>
}
