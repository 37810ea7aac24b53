/*
 * Builds one OTA upgrade record and uploads it. The constructor sets the firmware type and cid.
 * setDeviceInfo, start and finish then fill in the device, target and timing fields, and report
 * sends the record asynchronously. start must run before finish, because finish measures the
 * duration from startMillis.
 */
package unnamed

import com.mivira.sdk.bean.data.ApkType
import com.mivira.sdk.bean.upgrade.OtaRecord

class OtaReporter {

    private var startMillis: Long = 0L

    private var endMillis: Long = 0L

    private val otaRecord: OtaRecord =  OtaRecord()

    constructor() {
        otaRecord.setApkType(ApkType.Firmware.code)
        otaRecord.setCid(AuthManager.getCid())
    }

    fun setDeviceInfo(mac: String, sn: String, deviceType: String, currentVersion: String) {
        otaRecord.setMac(mac)
        otaRecord.setSn(sn)
        otaRecord.setDeviceTypeCode(deviceType)
        otaRecord.setPreviousApkVersion(currentVersion)
    }

    fun start(targetVersion: String, apkUrl: String) {
        startMillis = System.currentTimeMillis()
        otaRecord.setStartTime(DateUtil.formatTime(startMillis))
        otaRecord.setTargetApkVersion(targetVersion)
        otaRecord.setApkUrl(apkUrl)
    }

    fun finish(success: Boolean, errorMsg: String?) {
        endMillis = System.currentTimeMillis()
        otaRecord.setEndTime(DateUtil.formatTime(endMillis))
        // The duration is in whole seconds and is truncated: for example, a start at 1000 ms and
        // an end at 4999 ms gives 3.
        otaRecord.setDuration(((endMillis - startMillis) / 1000).toInt())
        otaRecord.setStatus(if (success) 0x01 else 0x00)
        otaRecord.setErrorMsg(errorMsg)
    }

    fun report() {
        // Nothing is sent unless start has set startMillis; a reporter that was never started
        // stays silent.
        if (startMillis <= 0L)
            return

        val l = OtaHelper.logTag
        l.log(4, "开始上报OTA结果 : $otaRecord")
        ApiClient.getService().uploadOtaRecord(otaRecord)
            .enqueue(OtaReportCallback(l))
    }
}
