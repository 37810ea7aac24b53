/*
 * Fetches two things from the server for the UI: the latest app version with its must-install
 * flag, published as LiveData, and the sport algorithm configuration, kept in a plain field. The
 * version pair starts as (0, false), and a nonzero version code marks it as fetched.
 */
package unnamed

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mivira.sdk.bean.data.ApkType
import com.mivira.sdk.bean.sport.algorithm.SportAlgorithmConfig
import kotlinx.coroutines.launch

class HealthHttpViewModel(application: Application) : AndroidViewModelBase(application) {

    private val mutableVersionState = MutableLiveData<Pair<Int, Boolean>>(0 to false)
    var config: SportAlgorithmConfig? = null
    val versionState: LiveData<Pair<Int, Boolean>> = mutableVersionState

    fun checkAppVersionServer() {
        val mutableState = mutableVersionState
        val state = mutableState.value ?: (0 to false)
        // Example: once the server has reported version 57 the state is (57, flag) and later calls
        // stop here; a failed request leaves 0, so the next call tries again.
        if (state.first != 0) return
        val deviceApi = ApiFactory.createDeviceApi()
        viewModelScope.launch {
            val config = RequestHelper.request("查询APP版本") {
                val session = SessionStore.session
                deviceApi.getAppUpgradeConfig(
                    ApkType.Android.code,
                    session.getPackageName(), session.getVersionCode(),
                    "", ""
                )
            } ?: return@launch
            val versionCode = config.versionCode.toInt()
            val mustInstall = config.isMustFlag
            Logger.tagged("Version")
                .log(Log.DEBUG, "服务器端的APK版本号 = $versionCode")
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            mutableState.value = versionCode to mustInstall
        }
    }

    fun currentVersionCode(): Int = versionState.value?.first ?: 0

    fun loadAlgorithmConfig() {
        SportDataManager.queryServerConfig(object : ResultCallback<SportAlgorithmConfig>() {
            override fun onSuccess(result: SportAlgorithmConfig) {
                Logger.tagged("AlgorithmConfig")
                    .log(Log.DEBUG, "算法配置 = $result")
                // config stays null until a query succeeds; a failure leaves the previous value in
                // place.
                config = result
            }

            override fun onFailure(exception: Throwable) {}
        })
    }
}
