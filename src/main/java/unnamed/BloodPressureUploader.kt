/*
 * Stores each blood pressure reading that the handler receives for a logged-in user, then uploads
 * it off the calling thread. onBloodPressureMeasured resolves the customer id and the device's sn
 * and posts a task to the shared thread manager. The task inserts the reading locally as unsynced,
 * sends it over HTTP, and on a 200 code inserts it again with the sync flag set. A reading is
 * dropped when no user is logged in or when no proxy exists for the device address.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.jieli.component.thread.ThreadManager
import com.mivira.sdk.bean.health.BloodPressureData
import com.mivira.sdk.bean.server.record.BloodPressureRecord
import java.util.Calendar

class BloodPressureUploader : BloodPressureCmdHandler() {

    override fun onBloodPressureMeasured(
        device: BluetoothDevice,
        lowPressure: Int,
        highPressure: Int
    ) {
        // The base handler runs first, so its handling happens even when the reading is not
        // stored.
        super.onBloodPressureMeasured(device, lowPressure, highPressure)
        val loginState = LoginManager.getLoginState()
        if (!loginState.first) {
            return
        }
        val cid = loginState.second
        val address = device.address
        val deviceProxy = DeviceProxyRepository.instance.getDeviceProxy(address) ?: return
        val sn = deviceProxy.miviraRecord.device.sn
        val task = UploadBloodPressureTask(cid, sn, lowPressure, highPressure)
        ThreadManager.getInstance().postRunnable(task)
    }

    private class UploadBloodPressureTask(
        private val cid: Int,
        private val sn: String,
        private val lowPressure: Int,
        private val highPressure: Int
    ) : Runnable {

        override fun run() {
            val log = Logger.tag("HealthData")
            val bloodPressureDao = DatabaseProvider.getInstance().database.bloodPressureDao

            // The time is cut to the start of the hour: 14:37:12 becomes 14:00:00.000, so all
            // readings from one hour share a timestamp.
            val calendar = Calendar.getInstance()
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            val dateMillis = calendar.timeInMillis

            val bloodPressureData =
                BloodPressureData(
                    cid.toLong(),
                    dateMillis,
                    lowPressure,
                    highPressure,
                    0
                )
            bloodPressureData.sn = sn
            val id = bloodPressureDao.insert(bloodPressureData)
            log.log(Log.DEBUG, "保存血压 = $id = $bloodPressureData")

            val bloodPressureRecord = BloodPressureRecord()
            bloodPressureRecord.cid = cid
            bloodPressureRecord.lowPressureValue = lowPressure
            bloodPressureRecord.highPressureValue = highPressure
            bloodPressureRecord.pulseValue = 0
            val dateTime = DateUtils.formatDateTime(dateMillis)
            bloodPressureRecord.dataTime = dateTime
            bloodPressureRecord.sn = sn
            try {
                val uploadCall =
                    ApiFactory.createHealthDataApi().uploadBloodPressureData(
                        bloodPressureRecord
                    )
                // execute blocks, which is why this runs inside the posted task and not on the
                // caller's thread.
                val response = uploadCall.execute()
                // A missing body ends the task and leaves the local row unsynced.
                val body = response.body() ?: return
                if (body.code == 200) {
                    bloodPressureData.isSync = true
                    // Inserting the same object again with sync set records the upload: the DAO
                    // replaces the row.
                    val update = bloodPressureDao.insert(bloodPressureData)
                    log.log(Log.DEBUG, "更新血压 = $update = $bloodPressureData")
                }
            } catch (e: Exception) {
                // Network or parsing errors are only logged, and the row stays unsynced.
                log.log(Log.ERROR, "上报血压异常 : $e")
            }
        }
    }
}
