/*
 * Syncs the signed-in user's profile and device list from the server as a scheduled task. start
 * moves the work to a background thread. There, runInit makes two blocking requests, user info
 * first and then devices, and then reports completion. Results are stored partly on that thread
 * and partly through posts to the main thread, and each failure is only logged.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.jieli.component.thread.ThreadManager
import com.jieli.component.utils.HandlerManager
import com.mivira.sdk.bean.device.MiviRaDevice
import com.mivira.sdk.bean.user.MiviRaUserInfo

/**
 * 初始化用户信息任务
 *
 */
class InitUserInfoTask(finishListener: FinishListener) : ScheduledSyncTask(finishListener) {

    /**
     * Device records are saved through this main-thread handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val logger = Logger.tag("InitUserInfo")

    private fun saveDeviceList(deviceList: List<MiviRaDevice>) {
        DeviceRecordManager.updateRecordList(deviceList) //保存设备信息
    }

    private fun updateUserInfoCache(
        dataViewModel: AppDataViewModel,
        name: String,
        userInfo: MiviRaUserInfo?,
    ) {
        dataViewModel.updateUserInfo(name, userInfo, false) // 更新用户信息缓存
    }

    /**
     * Both fetches catch their own exceptions, so onFinish is reached even when a request fails.
     * The saves they posted may still be pending when it runs.
     */
    private fun runInit() {
        val watchDataApi = ApiClient.createDataApi()
        // 获取用户信息
        fetchUserInfo(watchDataApi)

        // 获取设备列表
        fetchDeviceList(watchDataApi)
        finishListener.onFinish()

    }

    /***
     * 获取设备列表
     */

    fun fetchDeviceList(watchDataApi: WatchDataApi) {
        try {

            // execute() blocks the calling thread. A null body is thrown and caught below.
            val response = watchDataApi.getDeviceInfo().execute().body()
                ?: throw RuntimeException("查询设备列表 response body is null")

            val code = response.code
            val message = response.msg

            // A code other than 200 is only logged, and stored data stays as it was.
            if (code != 200) {
                logger.log(Log.DEBUG, "查询设备列表 serverError : $code : $message")
            } else {
                // A missing list is saved as an empty one.
                val deviceList = response.t ?: arrayListOf()
                logger.log(Log.DEBUG, "查询设备列表 responseData = $deviceList")
                mainHandler.post {
                    saveDeviceList(deviceList)
                }
            }
        } catch (e: Exception) {
            logger.log(Log.ERROR, "getDeviceInfo exception : ", e)
        }

    }

    /***
     * 获取用户信息
     */

    fun fetchUserInfo(watchDataApi: WatchDataApi) {

        try {
            val response = watchDataApi.getMyData().execute().body()
                ?: throw RuntimeException("查询用户信息 response body is null")


            val code = response.code
            val message = response.msg

            if (code != 200) {
                logger.log(Log.DEBUG, "查询用户信息 serverError : $code : $message")
            } else {
                val userData = response.t
                val user = userData?.appCustomer
                logger.log(Log.DEBUG, "查询用户信息 responseData = $user")
                val watchConnection = AppHolder.getInstance().getWatchManager()
                val viewModel =
                    MainApplication.getInstance().getAppDataViewModel()
                // A null customer is not saved, but the cache update below is still posted with
                // it.
                user?.run {
                    viewModel.saveUserInfo(this)
                }
                HandlerManager.getInstance().mainHandler.post {
                    updateUserInfoCache(viewModel, "查询用户信息", user)
                }

                // Medals are updated on the background thread, with a list that may be null.
                watchConnection.getMedalManager()
                    .updateMedals(userData?.myMedalList)
            }
        } catch (e: Exception) {
            logger.log(Log.ERROR, "getBasicInfo exception : ", e)
        }


    }

    override fun name(): String {
        return "InitUserInfoTask-初始化用户信息"

    }

    override fun start() {
        // Hands runInit to ThreadManager so the blocking requests don't run on the caller's
        // thread.
        ThreadManager.getInstance().postRunnable {
            runInit()
        }

    }
}
