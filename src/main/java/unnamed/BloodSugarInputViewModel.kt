/*
 * Saves a manually entered blood sugar reading. The reading can first be sent to the watch, is
 * then stored in the local database and handed to the health data store and watch sync, and is
 * finally uploaded inside a viewModelScope coroutine. On a 200 code the same row is written again
 * with the sync flag set. saveStatus is set to 2 when the upload ends, whether it succeeded,
 * returned another code or threw, so the screen can observe completion. Nothing happens when no
 * user is logged in.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivira.sdk.bean.health.BloodSugarTimeProperty
import com.mivira.sdk.bean.health.bloodsugar.BloodSugarData
import com.mivira.sdk.bean.server.record.BloodSugarRecord
import java.util.Calendar
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * 录入血糖 ViewModel
 */
class BloodSugarInputViewModel : ViewModel() {

    val calendarData = MutableLiveData<Calendar>()

    /**
     * 保存血糖数据状态
     * 2: 保存完成
     */
    val saveStatus = MutableLiveData(0)

    fun saveBloodSugar(
        sn: String?,
        calendar: Calendar,
        bloodSugar: Int,
        timeProperty: BloodSugarTimeProperty,
        sendToDevice: Boolean
    ) {
        val loginState = LoginManager.getLoginState()
        if (!loginState.first) {
            return
        }
        val dateMillis = calendar.timeInMillis
        if (sendToDevice) {
            // 发送数据到设备
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            // The hour and the value are both narrowed with toByte, which keeps only the low 8
            // bits.
            BloodSugarReporter.instance.sendSingleRecord(hour.toByte(), bloodSugar.toByte())
        }
        // 保存数据到本地数据库
        val bloodSugarDao = DatabaseProvider.getInstance().database.bloodSugarDao
        val cid = loginState.second.toLong()
        val bloodSugarData = BloodSugarData(cid, dateMillis, bloodSugar, timeProperty)
        // A null sn is stored locally as an empty string, but the upload record below receives the
        // raw value.
        val deviceSn = sn ?: ""
        bloodSugarData.sn = deviceSn
        val id = bloodSugarDao.insert(bloodSugarData)
        Logger.tag("BloodSugar").log(Log.INFO, "保存血糖数据 = $id = $bloodSugarData")

        AppComponent.instance.healthDataStore.saveBloodSugar(deviceSn, bloodSugarData)
        WatchDataSync.instance.upload(bloodSugarData)

        // Any exception thrown in the upload is routed here, which still sets saveStatus to 2.
        val errorHandler = SaveBloodSugarErrorHandler(CoroutineExceptionHandler, this)
        viewModelScope.launch(errorHandler) {
            val dataTime = DateUtils.formatDateTime(dateMillis)
            val bloodSugarRecord = BloodSugarRecord()
            // The stored integer is read as tenths: 56 is uploaded as 5.6.
            val value = bloodSugar / 10f
            bloodSugarRecord.cid = cid
            bloodSugarRecord.dataTime = dataTime
            bloodSugarRecord.value = value
            bloodSugarRecord.timeProperty = timeProperty.property
            bloodSugarRecord.sn = sn
            val response = ApiFactory.createHealthDataApi().uploadBloodSugarDataSuspend(bloodSugarRecord)
            Logger.tag("BloodSugar").log(Log.DEBUG, "uploadBloodSugar response: $response")
            val code = response.code
            if (code == 200) {
                bloodSugarData.isSync = true
                val update = bloodSugarDao.insert(bloodSugarData)
                Logger.tag("BloodSugar").log(Log.DEBUG, "上报血糖成功, 更新DB : $update : ${bloodSugarData.toString()}")
            }
            // viewModelScope runs on the main thread, so setting value directly is allowed here.
            saveStatus.value = 2
        }
    }

    /**
     * Takes the CoroutineExceptionHandler key so the element fills the handler slot of the launch
     * context.
     */
    private class SaveBloodSugarErrorHandler(
        key: CoroutineExceptionHandler.Key,
        private val viewModel: BloodSugarInputViewModel
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.tag("BloodSugar").log(Log.DEBUG, "uploadBloodSugar : ${exception.message}}")
            viewModel.saveStatus.value = 2
        }
    }
}
