/*
 * Two Retrofit declarations that post one multipart file part to watch/app/file/upload: a Call
 * that sends nothing until it is executed or enqueued, and a suspend function that returns the
 * parsed body.
 */
package unnamed

import com.mivira.sdk.bean.server.BaseResponse
import com.mivira.sdk.bean.server.FileUploadResp
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * File uploads (feedback photos, avatar); the answer gives the uploaded file's url.
 */
interface FileApi {

    @Multipart
    @POST("watch/app/file/upload")
    fun upload(@Part file: MultipartBody.Part): Call<BaseResponse<FileUploadResp>>

    /**
     * Posts to the same path as upload, only without the Call wrapper.
     */
    @Multipart
    @POST("watch/app/file/upload")
    suspend fun uploadSuspend(@Part file: MultipartBody.Part): BaseResponse<FileUploadResp>
}
