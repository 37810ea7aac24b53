/*
 * Launch step that decides between entering the home page and logging in without credentials.
 * onStart reports whether a token is stored. onActivityVisibilityChanged either starts the
 * registered home class after one second or calls loginFree with the device UUID. LoginCallback
 * handles that request, saves user info and posts a navigation result to the view model.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.jieli.component.utils.HandlerManager
import com.mivira.sdk.bean.user.AuthLogin
import com.mivira.sdk.bean.user.MiviRaUserInfo

open class LoginLauncher(launcherViewModel: PrivacyViewModel) : LauncherController(launcherViewModel) {

    override fun onStart() {
        // 检查 token 是否存在
        val hasJwtToken = AuthManager.getToken().isNullOrEmpty().not()
        Logger.tag("Login").log(Log.DEBUG, "检查登录状态 = $hasJwtToken")

        // postValue hands the result to observers on the main thread, possibly later.
        launcherViewModel.privacyAgreed.postValue(hasJwtToken)
    }

    override fun onActivityVisibilityChanged(activity: Activity, visible: Boolean) {
        val isLoggedIn = visible
        if (isLoggedIn) {
            Logger.tag("Login").log(Log.DEBUG, "有token缓存, 可以直接进入主页")

            val targetClass = AppSettings.reporter?.getTargetClass8()
            if (targetClass != null) {
                // The start is delayed by 1000 ms, and nothing is started when no registry or
                // class is set. Either way the method returns without calling loginFree.
                HandlerManager.getInstance().mainHandler.postDelayed({
                    LoginLauncher.startPageAndFinish(activity, targetClass)
                }, 1000)
            }
            return
        }

        val uuid = DensityUtil.getUuid(launcherViewModel.getApplication())

        ApiClient.getInstance().loginFree(uuid).enqueue(LoginCallback("海外版登录"))
    }

    inner class LoginCallback(name: String) : ApiResponseCallback<AuthLogin>(name) {
        init {
            Logger.tag("Login").log(Log.DEBUG, "无token缓存, 调用loginFree接口")
        }

        override fun onHttpError(code: Int, errorMsg: String) {
            ApiClient.logger.log(Log.ERROR, name + " failed by http : " + code + " : " + errorMsg)
            this.handleError(code, errorMsg)
        }

        override fun onServerError(code: Int, errorMsg: String) {
            ApiClient.logger.log(Log.ERROR, name + " failed by server : " + code + " : " + errorMsg)
            this.handleError(code, errorMsg)
        }

        override fun onSuccess(resp: AuthLogin?) {
            ApiClient.logger.log(Log.INFO, name + " success : " + resp)
            if (resp == null) {
                // A null body is treated as an error with code 0, which posts "0 : response data
                // is null".
                this.handleError(0, "response data is null")
                return
            }
            val dataViewModel = MiviRaSdk.getInstance().getDataViewModel()
            // Falls back to a new MiviRaUserInfo when none is saved, so updateUserInfo always
            // receives a non-null object.
            var userInfo = dataViewModel.getSavedUserInfo()
            if (userInfo == null) {
                userInfo = MiviRaUserInfo()
            }
            dataViewModel.updateUserInfo(name, userInfo, true)
            // A true isFirstFlag posts Success; any other response posts Empty.
            launcherViewModel.navigationLiveData.postValue(if (resp.isFirstFlag) ResultState.Success else ResultState.Empty)
        }

        fun handleError(code: Int, message: String) {
            ToastUtils.showToast(launcherViewModel.getApplication(), message)
            // For example, code 500 with message "busy" shows a toast and posts Error("500 :
            // busy").
            launcherViewModel.navigationLiveData.postValue(ResultState.Error("$code : $message"))
        }
    }

    companion object {
        fun startPageAndFinish(activity: Activity, targetClass: Class<*>) {
            activity.startActivity(Intent(activity, targetClass))
            activity.finish()
        }
    }
}
