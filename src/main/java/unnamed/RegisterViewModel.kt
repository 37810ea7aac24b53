/*
 * Drives one register request. register sets the requesting state on the caller's thread and
 * enqueues the call. RegisterCallback maps each outcome to a state, toasting the reason on
 * failure. On success it first writes the mobile number into the saved user info.
 */
package unnamed

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.mivira.sdk.bean.user.AuthLogin
import com.mivira.sdk.bean.user.MiviRaUserInfo

/**
 * Registers an account with the SMS code the server sent. registerState: 0 while the request
 * runs, 1 done for a returning user (the home screen follows), 2 failed (the reason is toasted),
 * 3 done for a new user (the profile page follows). ApiClient saves the token of the answer.
 */
class RegisterViewModel(application: Application) : AndroidViewModelBase(application) {

    val registerState = MutableLiveData<Int>()

    /**
     * The country code goes to the log only: the server takes the mobile number, password and code.
     */
    fun register(countryCode: String, mobile: String, password: String, code: String) {
        Logger.tag("Register").log(Log.DEBUG, "register : countryCode = $countryCode, mobile = $mobile")
        // setValue must run on the main thread, so register is called from there; the callbacks
        // use postValue instead.
        registerState.value = STATE_REQUESTING
        ApiClient.getService().register(mobile, password, code).enqueue(RegisterCallback(mobile))
    }

    private fun fail(message: String?) {
        ToastUtils.showToast(getApplication<Application>(), message)
        registerState.postValue(STATE_FAILED)
    }

    /**
     * Declared inner so it can reach registerState and fail of its view model.
     */
    inner class RegisterCallback(private val mobile: String) : ApiResponseCallback<AuthLogin>("注册") {

        override fun onHttpError(code: Int, errorMsg: String) {
            ApiClient.logger.log(Log.ERROR, "$name failed by http : $code : $errorMsg")
            fail("$code : $errorMsg")
        }

        override fun onServerError(code: Int, errorMsg: String?) {
            ApiClient.logger.log(Log.ERROR, "$name failed by server : $code : $errorMsg")
            // Without a server message the toast shows the bare code, for example "500".
            fail(errorMsg ?: code.toString())
        }

        override fun onSuccess(resp: AuthLogin?) {
            ApiClient.logger.log(Log.INFO, "$name success : $resp")
            if (resp == null) {
                // A null body is handled as an HTTP error with code 0, so the toast reads "0 :
                // response data is null" and the state becomes 2.
                onHttpError(0, "response data is null")
                return
            }
            val dataViewModel = MiviRaSdk.getInstance().getDataViewModel()
            // Falls back to a fresh MiviRaUserInfo when none is saved, so the mobile number is
            // always recorded.
            val userInfo = dataViewModel.getSavedUserInfo() ?: MiviRaUserInfo()
            userInfo.mobile = mobile
            dataViewModel.updateUserInfo(name, userInfo, false)
            // isFirstFlag true gives 3 (profile page next), otherwise 1.
            registerState.postValue(if (resp.isFirstFlag) STATE_FIRST_LOGIN else STATE_LOGGED_IN)
        }
    }

    companion object {
        const val STATE_REQUESTING = 0
        const val STATE_LOGGED_IN = 1
        const val STATE_FAILED = 2
        const val STATE_FIRST_LOGIN = 3
    }
}
