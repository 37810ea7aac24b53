/*
 * Sends a reset-password request asynchronously through Retrofit's enqueue and reports the outcome
 * through state. Success needs both an HTTP 200 status and a body code of 200. A network error, a
 * null body, another HTTP status or another body code all go through onFailure, so every failure
 * shows its toast and sets state in one place.
 */
package unnamed

import android.app.Application
import android.util.Log
import androidx.lifecycle.ViewModel
import com.mivira.sdk.bean.server.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 功能: 重置密码
 */
class ResetPasswordViewModel : ViewModel() {

    companion object

    // Reset state: 3 while the request runs, 4 on success, 2 on failure.
    val state = ObservableValue(0)

    /*
    * 重置密码
    * @Param mobile 手机号
    * @Param password 新密码
    * @Param code 验证码
    * */
    fun resetPassword(
        mobile: String,
        password: String,
        code: String
    ) {
        Log.d("HttpClient", "resetPassword : mobile = $mobile")
        // State is set before enqueue, so observers see the running state before any callback can
        // change it.
        state.value = 3
        ApiClient.api.resetPassword(
            mobile, password, code
        ).enqueue(object : Callback<BaseResponse<Any>> {
            override fun onFailure(call: Call<BaseResponse<Any>>, exception: Throwable) {
                val application: Application = AppConfig.instance.application
                // A null or empty message shows no toast, but state still becomes 2.
                val message = exception.message ?: ""
                if (message.isNotEmpty()) {
                    ToastUtils.showMessage(application, message)
                }
                state.value = 2
            }

            override fun onResponse(
                call: Call<BaseResponse<Any>>,
                response: Response<BaseResponse<Any>>
            ) {
                val code = response.code()
                if (code == 200) {
                    val data = response.body()
                    if (data == null) {
                        onFailure(call, RuntimeException("response is null"))
                    } else {
                        if (data.code == 200) {
                            state.value = 4
                        } else {
                            // If data.msg is null, the exception has no message and no toast is
                            // shown.
                            onFailure(call, RuntimeException(data.msg))
                        }
                    }
                } else {
                    // For example, an HTTP 500 status reaches this line and shows this fixed text
                    // as a toast.
                    onFailure(call, RuntimeException("http状态码异常"))
                }
            }
        })
    }

}
