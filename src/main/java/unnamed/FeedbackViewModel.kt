/*
 * Collects user feedback and uploads any attached images one by one, then submits the feedback
 * with the returned image URLs. Progress is reported through a status LiveData. Start is posted
 * from the caller's thread, and all network work runs in a ThreadManager runnable that posts
 * Success or Failure when done. resultState exposes the same status mapped onto QueryState.
 */
package unnamed

import android.net.Uri
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import com.jieli.component.thread.ThreadManager
import com.mivira.sdk.bean.ui.mine.QuestionAdvice

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class FeedbackViewModel: ViewModel() {

    private val statusLiveData : ObservableValue<RequestStatus> = ObservableValue()

    val status: LiveData<RequestStatus> get() = statusLiveData
    /**
     * Maps by enum constant name, so QueryState.valueOf throws IllegalArgumentException for any
     * RequestStatus name it lacks.
     */
    fun resultState(): LiveData<QueryState> = status.map { QueryState.valueOf(it.name) }
    fun submit(type: Int, content: String, contact: String, list: List<Uri>?) = submitFeedback(type, content, contact, list)

    fun submitFeedback(type: Int, content: String, contact: String, list: List<Uri>?) {
        Log.d(TAG, "type = $type, content = $content, contact = $contact, images = $list")
        statusLiveData.postValue(RequestStatus.Start)
        val application = AppHolder.getInstance().context
        val that = this
        // Uploads use blocking execute() calls, so they run here off the caller's thread, and
        // results are posted with postValue for that reason.
        ThreadManager.getInstance().postRunnable {
            val imageUrls = mutableListOf<String>()

            if(!list.isNullOrEmpty()) {
                list.forEach { uri ->
                    val imagePath = DensityUtil.getImagePath(application, uri)
                    Log.d(TAG, "uri = $uri, imagePath = $imagePath")
                    // Uris that resolve to no path are skipped, and the feedback is still sent
                    // without them.
                    if(imagePath.isNullOrEmpty())   return@forEach
                    val file = File(imagePath)
                    try{
                        val reqFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                        val body = MultipartBody.Part.createFormData("file", file.name, reqFile)

                        val response = ApiClient.createFileApi().upload(body).execute()
                        val resultData = response.body()
                        Log.d(TAG, "上传文件结果 : $resultData")
                        // Only a 200 code with a non-null payload adds a URL. Failed or thrown
                        // uploads are logged and dropped, so three images with one failure send
                        // two URLs.
                        if(resultData?.code == 200) {
                            resultData.t?.let {
                                imageUrls.add(it.url)
                            }
                        }
                    }catch (e: Exception) {
                        e.printStackTrace()
                        Log.e(TAG, "上传文件异常 : $uri : ${e.message}")
                    }
                }
            }
            // URLs are joined with spaces. When no upload succeeded, the list passed here is
            // empty.
            val photos = ListUtil.join(imageUrls, " ")
            val answer = QuestionAdvice().apply {
                this.type = type
                this.content = content
                this.contact = contact
                this.photos = photos
            }

            try{
                val response = ApiClient.createManagerApi().feedback(answer).execute()
                val responseBody = response.body()
                Log.d(TAG, "意见反馈结果 : $responseBody")
                // A null body or any non-200 code is turned into an exception, so the single catch
                // below posts Failure.
                responseBody ?: throw RuntimeException("responseBody is null")
                if(responseBody.code != 200) {
                    throw RuntimeException(responseBody.msg)
                }
                Log.d(TAG, "意见反馈结果 data : ${responseBody.t}")
                that.statusLiveData.postValue(RequestStatus.Success)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d(TAG, "反馈异常 : ${e.message}")
                that.statusLiveData.postValue(RequestStatus.Failure)
            }
        }

    }

    companion object {
        private const val TAG = "Feedback"
    }

}
