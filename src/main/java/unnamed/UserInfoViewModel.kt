/*
 * Backs the user profile screen. It registers a DataRepo listener at construction, which copies
 * fetched user data into the SDK user cache and medals into the watch connection, and removes it
 * in onCleared. updateUserInfo runs in viewModelScope: it optionally reverse-geocodes the current
 * location into a comma-joined area string, sends the profile, and then stores it in
 * HealthDatabase and the user cache. stateLiveData is shared by updateUserInfo and changeMobile to
 * report progress. uploadHeadImg chains into updateUserInfo once it has an avatar URL, while
 * delete and logout are enqueued Retrofit calls handled by callback classes.
 */
package unnamed

import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.mivira.sdk.bean.health.WeightData
import com.mivira.sdk.bean.server.BaseResponse
import com.mivira.sdk.bean.ui.mine.Ranking
import com.mivira.sdk.bean.user.MiviRaUserInfo
import com.mivira.sdk.bean.user.MiviRaUserInfoMapper
import com.mivira.sdk.bean.user.UserData
import com.mivira.sdk.db.HealthDatabase
import java.io.File
import java.util.Locale
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserInfoViewModel : ViewModel() {

    companion object {
        private val logger = Logger.tag("UserInfo")
    }

    /** 更新用户信息或者更换手机号的状态 */
    val stateLiveData = ObservableValue(-1)

    val minePageListener = MinePageListener()

    init {
        // Pairs with removeListener in onCleared, so each instance is registered from construction
        // until it is cleared.
        DataRepo.addListener(minePageListener)
    }

    /**
     * Serializing to JSON and parsing back yields a separate object, so edits to the result do not
     * touch the cached user; returns null when nothing is saved.
     */
    fun copyUserInfo(): MiviRaUserInfo? {
        val user = MiviRaSdk.getInstance().userCache().getSavedUserInfo()
        user?.let {
            val json = Gson().toJson(it)
            return Gson().fromJson(json, MiviRaUserInfo::class.java)
        }
        return null
    }

    /**
     * Sends the request asynchronously and leaves stateLiveData untouched; DeleteAccountCallback
     * handles the toasts and the watch logout.
     */
    fun deleteAccount() {
        val context = AppHolder.getInstance().application()
        val api = ApiClient.createManagerApi()
        val call = api.deleteAccount()
        call.enqueue(DeleteAccountCallback(context))
    }

    /**
     * Only enqueues the request; the outcome is logged by LogoutObserver, and nothing local is
     * cleared here.
     */
    fun logout() {
        val api = ApiClient.createManagerApi()
        val call = api.logout()
        call.enqueue(LogoutObserver(logger))
    }

    /**
     * The result arrives later through minePageListener.onUserData, not as a return value.
     */
    fun refreshMinePageData() {
        logger.log(Log.DEBUG, "queryMinePageData")
        DataRepo.queryUserData()
    }

    fun updateUserInfo(userInfo: MiviRaUserInfo) {
        // Every exception thrown in the coroutine, including the ones for a null or non-200
        // response below, ends up in this handler, which toasts and sets state 2.
        val handler = UpdateUserInfoExceptionHandler(CoroutineExceptionHandler.Key, this)
        viewModelScope.launch(handler) {
            stateLiveData.value = 0
            val api = ApiClient.createManagerApi()

            val state = LocationCache.locationLiveData.value
            var address: String? = null
            // An address is computed only when the cached location is Located; otherwise address
            // stays null when it reaches the mapper.
            if (state is LocationState.Located) {
                val location = state.location
                val app = AppHolder.getInstance().application()
                val latitude = location.latitude
                val longitude = location.longitude
                val geocoder = Geocoder(app, Locale.CHINA)
                // getFromLocation blocks, so it runs on IO. Its exceptions are caught and logged
                // so that a failed lookup yields a null Address rather than failing the update.
                val address2 = withContext(Dispatchers.IO) {
                    var result: Address? = null
                    try {
                        val address = geocoder.getFromLocation(
                            latitude,
                            longitude,
                            1
                        )
                        address?.getOrNull(0)?.let {
                            result = it
                        }
                    } catch (e: Exception) {
                        logger.log(Log.DEBUG, "地理反查异常 : $e")
                    }
                    result
                }
                logger.log(Log.DEBUG, "地理反查 : $address2")
                // Empty parts are skipped after the first: adminArea "A", subAdminArea "" and
                // locality "C" give "A,C". If the lookup failed, the result is "" rather than
                // null.
                val adminArea = address2?.adminArea ?: ""
                val subAdminArea = address2?.subAdminArea ?: ""
                val locality = address2?.locality ?: ""
                val temp = StringBuilder()
                temp.append(adminArea)
                if (subAdminArea.isNotEmpty()) {
                    temp.append(",")
                    temp.append(subAdminArea)
                }
                if (locality.isNotEmpty()) {
                    temp.append(",")
                    temp.append(locality)
                }
                address = temp.toString()
            }
            val info = MiviRaUserInfoMapper().mapper(userInfo, address)
            val response = api.updateUserInfo(info)
            // Both failure cases throw so that UpdateUserInfoExceptionHandler reports them; a
            // non-200 body code uses the server's msg as the exception message.
            if (response == null) {
                throw RuntimeException("response is null")
            }
            if (response.code != 200) {
                throw RuntimeException(response.msg)
            }
            logger.log(Log.DEBUG, "更新用户信息.data = ${response.t}")
            logger.log(Log.DEBUG, "更新后的用户信息 : $userInfo")
            // The local copy is written only after the server accepts the update, and every stored
            // row is then logged.
            val database = HealthDatabase.getInstance(AppHolder.getInstance().application())
            val dao = database.userInfoDao
            dao.insert(userInfo)
            dao.getAll()?.forEach {
                logger.log(Log.DEBUG, "数据库中的用户信息 : $it")
            }
            // Success is published before the token is re-applied and the SDK cache is updated.
            stateLiveData.value = 1
            val context = AppHolder.getInstance().application()
            ToastUtil.showToast(context, R.string.update_user_info_success)
            var token = ApiClient.config().user().token()
            ApiClient.setToken(token)
            MiviRaSdk.getInstance().userCache().updateUserInfo(
                "updateUserInfo",
                userInfo,
                false
            )
        }
    }

    /**
     * Reports only through stateLiveData (1 or 2); unlike updateUserInfo, it never sets 0 first.
     */
    fun changeMobile(newMobile: String, smsCode: String) {
        val api = ApiClient.createManagerApi()
        val call = api.updateMobile(newMobile, smsCode)
        call.enqueue(object : Callback<BaseResponse<Any>> {
            override fun onFailure(call: Call<BaseResponse<Any>>, t: Throwable) {
                val context = AppHolder.getInstance().application()
                val message = t.message ?: ""
                // A failure without a message still sets state 2 but shows no toast.
                if (message.isNotEmpty()) {
                    ToastUtil.showToast(context, message)
                }
                stateLiveData.value = 2
            }

            override fun onResponse(
                call: Call<BaseResponse<Any>>,
                response: Response<BaseResponse<Any>>
            ) {
                // A non-200 HTTP status is only logged by code, with no toast. A missing body or a
                // body code other than 200 goes through onFailure, so it shows a toast.
                if (response.code() != 200) {
                    HttpErrorLogger.log(response.code())
                    stateLiveData.value = 2
                    return
                }
                val body = response.body()
                if (body == null) {
                    onFailure(call, RuntimeException("http response is null "))
                    return
                }
                if (body.code != 200) {
                    onFailure(call, RuntimeException(body.msg))
                    return
                }
                Log.d("HttpClient", "更换手机号码.data = ${body.t}")
                stateLiveData.value = 1
            }
        })
    }

    /**
     * 保存体重记录
     */
    fun saveWeight(timestamp: Long, weight: Float) {
        val (result, userId) = AuthManager.getLoginState()
        // Returns without saving anything when no user is logged in.
        if (!result) {
            return
        }
        val id = userId.toLong()
        val app = AppHolder.getInstance().application()
        val database = HealthDatabase.getInstance(app)
        val dao = database.weightDataCodec
        // The timestamp is normalised to the start of its day, so all saves on the same day for
        // one user and sn go to the same record.
        val startOfDay = CalendarUtils.startOfDay(timestamp)
        val dateString = DateUtil.format(startOfDay)
        val latestRecord = DeviceRecordCache.getLatestRecord()
        // When there is no latest device record, the sn is empty.
        val sn = latestRecord?.device?.sn ?: ""
        // The returned value is treated as the stored record for this user, sn and day, with null
        // meaning nothing has been saved yet.
        val weightData = dao.createWeightData(id, sn, startOfDay)
        // 原来没有数据，或者有数据，但是数据不一致的情况下，需要保存数据,否则，不需要保存数据
        var needCommitData = false
        if (weightData == null) {
            logger.log(Log.DEBUG, "$dateString : 未保存过数据, 需要保存")
            needCommitData = true
        } else if (weightData.weight != weight) {
            logger.log(Log.DEBUG, "体重数据发生变化, 需要更新")
            needCommitData = true
        } else {
            logger.log(Log.DEBUG, "体重数据一致, 不需要保存")
        }
        if (needCommitData) {
            // A fresh record keyed by id and day is written through dao.toTimestamp, whose result
            // is only logged, and is also passed to the user cache.
            val data = WeightData(id, startOfDay)
            data.sn = sn
            data.weight = weight
            val result = dao.toTimestamp(data)
            MiviRaSdk.getInstance().userCache().saveWeight(data)
            logger.log(Log.DEBUG, "$dateString : 保存体重 = $weight result : $result")
        }
    }

    fun uploadHeadImg(path: String) {
        val handler = UploadAvatarExceptionHandler(CoroutineExceptionHandler.Key)
        val scope = viewModelScope
        scope.launch(handler) {
            var uploadUrl: String? = null
            val file = File(path)
            // The multipart part is named "file". OkHttp reads the file only when the request is
            // sent, so a missing file fails inside the try below.
            val requestBody = file.asRequestBody("multipart/form-data".toMediaType())
            val body = MultipartBody.Part.createFormData("file", file.name, requestBody)
            try {
                val api = ApiClient.createFileApi()
                val response = api.uploadSuspend(body)
                // A null response or a code other than 200 gives a null URL, and the avatar update
                // is then skipped.
                uploadUrl = if (response?.code == 200) {
                    response.t?.url
                } else {
                    null
                }
                AppLogger.getInstance().log(Log.DEBUG, "上传文件结果 : $uploadUrl")
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.getInstance().log(Log.ERROR, "上传文件异常 : $path : ${e.message}")
            }
            if (uploadUrl.isNullOrEmpty()) {
                return@launch
            }
            // The object returned by getSavedUserInfo is modified and passed on. updateUserInfo
            // starts its own coroutine, so its state and toasts follow separately.
            val userInfo = MiviRaSdk.getInstance().userCache().getSavedUserInfo() ?: return@launch
            userInfo.headImg = uploadUrl
            updateUserInfo(userInfo)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes the registration made in init.
        DataRepo.removeListener(minePageListener)
    }

    /**
     * 监听后台数据请求的回调
     */
    class MinePageListener : DataRepo.DataListener {

        /**
         * Ranking results are ignored here.
         */
        override fun onRanking(state: QueryState, message: String, ranking: Ranking?) {
            // 不处理排行数据
        }

        /**
         * state and message are not checked. When data is null, a null user info and a null medal
         * list are passed on as they are.
         */
        override fun onUserData(state: QueryState, message: String, data: UserData?) {
            val userInfo = data?.appCustomer
            MiviRaSdk.getInstance().userCache().updateUserInfo(
                "onQueryMinePageData",
                userInfo,
                false
            )
            AppHolder.getInstance().watchConnection().medalLiveData().value = data?.myMedalList
        }
    }

    /**
     * On full success it shows a toast and then calls logout on the watch connection.
     */
    class DeleteAccountCallback(private val application: Application) : Callback<BaseResponse<Any>> {
        override fun onFailure(call: Call<BaseResponse<Any>>, t: Throwable) {
            val message = t.message ?: ""
            if (message.isNotEmpty()) {
                ToastUtil.showToast(application, message)
            }
        }

        override fun onResponse(
            call: Call<BaseResponse<Any>>,
            response: Response<BaseResponse<Any>>
        ) {
            // A non-200 HTTP status only logs the code and shows no toast, unlike a missing or
            // failing body, which goes through onFailure.
            if (response.code() != 200) {
                HttpErrorLogger.log(response.code())
                return
            }
            val body = response.body()
            if (body == null) {
                onFailure(call, RuntimeException("deleteAccount response is null"))
                return
            }
            if (body.code != 200) {
                onFailure(call, RuntimeException(body.msg))
                return
            }
            ToastUtil.showToast(application, R.string.delete_account_success)
            AppHolder.getInstance().watchConnection().logout()
        }
    }

    /**
     * Overrides only onSuccess, logging the result under the tag given to the base class.
     */
    class LogoutObserver(logger: Logger2.Logger) : LoggingCallback<Any>(logger, "退出登录") {
        override fun onSuccess(t: Any?) {
            logger.log(Log.DEBUG, "$tag success : $t")
        }
    }

    /**
     * Holding the ViewModel lets the handler set state 2. Passing CoroutineExceptionHandler.Key as
     * the element key is what lets the coroutine find this element as its exception handler.
     */
    class UpdateUserInfoExceptionHandler(
        key: CoroutineExceptionHandler.Key,
        private val viewModel: UserInfoViewModel
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logger.log(Log.DEBUG, "更新用户信息异常 : ${exception.message}}")
            val app = AppHolder.getInstance().application()
            ToastUtil.showToast(app, R.string.update_user_info_failed)
            viewModel.stateLiveData.value = 2
        }
    }

    /**
     * Only logs the message: no toast and no state change, so an avatar upload failure is silent
     * to the user.
     */
    class UploadAvatarExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logger.log(Log.DEBUG, "上传用户头像异常 : ${exception.message}}")
        }
    }

}
