/*
 * Drives the login screen's two requests and reports their outcome through one LiveData. login and
 * requestAccountHelp set the state on the calling thread, then enqueue a Retrofit call whose
 * LoginCallback posts the result. On success, the user info is saved again before the state
 * changes; for password login it first gets the typed mobile number.
 */
package unnamed

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jieli.component.utils.PreferencesHelper
import com.mivira.sdk.bean.user.AuthLogin
import com.mivira.sdk.bean.user.MiviRaUserInfo

/**
 * Password login and login by this phone's device id. The state is Idle while a request runs,
 * then Success for a first login (the profile page follows), Empty for a returning user (the home
 * screen follows) or Error with the server's message. ApiClient saves the token of the answer.
 */
class LoginViewModel(application: Application) : AndroidViewModelBase(application) {

    /**
     * Exposed read-only through getLoginState, so the screen cannot set it.
     */
    private val loginState = MutableLiveData<ResultState>()

    fun getLoginState(): LiveData<ResultState> = loginState

    /**
     * The mobile number last typed on the login screen, "" when none.
     */
    fun getCachedAccount(): String =
        PreferencesHelper.getStringValue(getApplication(), KEY_CACHE_MOBILE, "") ?: ""

    /**
     * The country code goes to the log only: the server takes the mobile number and password.
     */
    fun login(countryCode: String, account: String, password: String) {
        Logger.tag("Login").log(Log.DEBUG, "login : countryCode = $countryCode, mobile = $account")
        // This uses setValue, so login must be called on the main thread; the callback uses
        // postValue instead.
        loginState.value = ResultState.Idle
        // The name labels this request in log lines and in the updateUserInfo call; the typed
        // account becomes the mobile to save.
        ApiClient.getService().login(account, password).enqueue(LoginCallback("密码登录", account))
    }

    /**
     * Logs in by this phone's device id, as the launcher does when no token is saved.
     */
    fun requestAccountHelp() {
        val uuid = DensityUtil.getUuid(getApplication())
        loginState.value = ResultState.Idle
        // No mobile is passed, so the saved user info keeps whatever number it had.
        ApiClient.getService().loginFree(uuid).enqueue(LoginCallback("设备登录", null))
    }

    inner class LoginCallback(name: String, private val mobile: String?) : ApiResponseCallback<AuthLogin>(name) {

        override fun onHttpError(code: Int, errorMsg: String) {
            ApiClient.logger.log(Log.ERROR, "$name failed by http : $code : $errorMsg")
            // Example: onHttpError(500, "Internal") posts Error("500 : Internal").
            loginState.postValue(ResultState.Error("$code : $errorMsg"))
        }

        override fun onServerError(code: Int, errorMsg: String?) {
            ApiClient.logger.log(Log.ERROR, "$name failed by server : $code : $errorMsg")
            // A null server message falls back to the code alone, for example Error("1002").
            loginState.postValue(ResultState.Error(errorMsg ?: code.toString()))
        }

        override fun onSuccess(resp: AuthLogin?) {
            ApiClient.logger.log(Log.INFO, "$name success : $resp")
            if (resp == null) {
                // A successful answer with no body is reported like an HTTP error with code 0, so
                // the screen gets Error("0 : response data is null").
                onHttpError(0, "response data is null")
                return
            }
            // The signed-in mobile is kept in the local user info (the reset page shows it).
            val dataViewModel = MiviRaSdk.getInstance().getDataViewModel()
            // A fresh MiviRaUserInfo is used when none has been saved yet.
            val userInfo = dataViewModel.getSavedUserInfo() ?: MiviRaUserInfo()
            if (mobile != null) userInfo.mobile = mobile
            dataViewModel.updateUserInfo(name, userInfo, false)
            // isFirstFlag true gives Success, false gives Empty.
            loginState.postValue(if (resp.isFirstFlag) ResultState.Success else ResultState.Empty)
        }
    }

    companion object {
        /** Where LoginFragment keeps the last typed mobile number. */
        const val KEY_CACHE_MOBILE = "KEY_CACHE_MOBILE"
    }
}
