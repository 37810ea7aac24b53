/*
 * Drives the verification-code button through one LiveData of SmsState. requestSmsCode sets the
 * requesting state and enqueues the call. On success it sets sent and starts a coroutine that
 * posts each remaining second and then returns to idle. An HTTP or server error toasts a message
 * and sets failed.
 */
package unnamed

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Asks the server to send a verification code and counts down until another may be asked for.
 * smsState.state: 0 a code may be asked for, 1 counting down (time = seconds left), 2 the request
 * runs, 3 the code was sent, 4 the request failed (the reason is toasted).
 */
class SmsCodeViewModel(application: Application) : AndroidViewModelBase(application) {

    data class SmsState(val state: Int, val time: Int = 0)

    val smsState = MutableLiveData(SmsState(STATE_IDLE))

    /**
     * Held so a new countdown can cancel the running one. viewModelScope also cancels it when the
     * view model is cleared.
     */
    private var countDownJob: Job? = null

    /**
     * The country code goes to the log only: the server takes the mobile number and the type.
     */
    fun requestSmsCode(countryCode: String, mobile: String) {
        Logger.tag("SmsCode").log(Log.DEBUG, "requestSmsCode : countryCode = $countryCode, mobile = $mobile")
        smsState.value = SmsState(STATE_REQUESTING)
        ApiClient.getService().sendSmsCode(mobile, TYPE_REGISTER).enqueue(SmsCodeCallback())
    }

    private fun startCountDown() {
        countDownJob?.cancel()
        countDownJob = viewModelScope.launch {
            // Posts 60, 59 and so on down to 1, one second apart, so idle returns about 60 seconds
            // after the code was sent.
            for (time in COUNT_DOWN_SECONDS downTo 1) {
                smsState.value = SmsState(STATE_COUNTING, time)
                delay(1000)
            }
            smsState.value = SmsState(STATE_IDLE)
        }
    }

    inner class SmsCodeCallback : ApiResponseCallback<Any>("发送验证码") {

        override fun onHttpError(code: Int, errorMsg: String) {
            ApiClient.logger.log(Log.ERROR, "$name failed by http : $code : $errorMsg")
            // An HTTP failure toasts the code and message together, for example "500 : error".
            fail("$code : $errorMsg")
        }

        override fun onServerError(code: Int, errorMsg: String?) {
            ApiClient.logger.log(Log.ERROR, "$name failed by server : $code : $errorMsg")
            // A server error toasts its message, or the code alone when the message is null.
            fail(errorMsg ?: code.toString())
        }

        override fun onSuccess(data: Any?) {
            ApiClient.logger.log(Log.INFO, "$name success")
            // setValue reaches active observers at once, so they see sent before the countdown
            // posts its first second.
            smsState.value = SmsState(STATE_SENT)
            startCountDown()
        }

        private fun fail(message: String) {
            ToastUtils.showToast(getApplication<Application>(), message)
            smsState.value = SmsState(STATE_FAILED)
        }
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_COUNTING = 1
        const val STATE_REQUESTING = 2
        const val STATE_SENT = 3
        const val STATE_FAILED = 4

        /** sendSmsCode type of a code for registering. */
        const val TYPE_REGISTER = 1

        private const val COUNT_DOWN_SECONDS = 60
    }
}
