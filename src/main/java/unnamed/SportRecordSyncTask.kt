/*
 * Syncs the watch's sport records, passing type byte 2 to SyncTask. isExists parses only a
 * record's header and reports whether a row with the same start time is already stored for the
 * logged-in user. saveToDb parses the full record and inserts it tagged with that user's id,
 * source 2 and the device serial. onParseDone then removes this device's records dated before the
 * bind time. isExists and saveToDb both do nothing useful when no user is logged in.
 */
package unnamed

import android.text.TextUtils
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.sport.SportRecordParser
import com.mivira.sdk.db.HealthDatabase

/**
 * 运动记录
 */
class SportRecordSyncTask(val record: MiviRaDeviceRecord, finishListener: FinishListener):
    SyncTask((2).toByte(), "运动记录", finishListener) {

    /**
     * A device without a serial gives an empty string, which is then used both for tagging and for
     * the cleanup query.
     */
    val deviceSn: String = record.device.sn ?: ""

    override fun isExists(byteArray: ByteArray): Boolean {
        val cacheUserInfo = AuthManager.getLoginState()
        if (!cacheUserInfo.first) {
            logger.log(5, "-----------isInLocal cacheUserInfo == null-----------")
            return false
        }
        val cid: Int = cacheUserInfo.second

        // Only the header is parsed here, which is enough to read the start time used for
        // matching.
        val sportRecord = SportRecordParser.fromHeader(byteArray)
        val fileRecordStartTime: String = sportRecord.startTime
        logger.log(3, "isInLocal sportRecord:$sportRecord")
        logger.log(3, "fileRecordStartTime = $fileRecordStartTime")
        sportRecord.cid = cid
        val dao = HealthDatabase.getInstance(MiviRaSdk.getInstance().getContext()).sportRecordDao
        val dbRecord =
            dao.findByStartTime(cid, fileRecordStartTime) ?: return false
        val dbRecordStartTime: String = dbRecord.startTime
        logger.log(3, "dbRecordStartTime = $dbRecordStartTime")
        var ret = false
        // Both start times must be non-empty and equal, so a record with an empty start time never
        // counts as already stored.
        if (dbRecordStartTime.isNotEmpty() && fileRecordStartTime.isNotEmpty()) {
            if (TextUtils.equals(dbRecordStartTime, fileRecordStartTime)) {
                ret = true
            }
        }
        logger.log(5, "-----------isInLocal ret----------$ret")
        return ret
    }

    override fun onParseDone() {
        super.onParseDone()
        val db = DatabaseProvider.getInstance()
        val deviceBindTime = db.getDeviceBindTime()
        val endTime = DateUtil.format(deviceBindTime)
        // Deletes this serial's stored records older than the bind time, formatted the same way as
        // stored times.
        val ret = db.getSportRecordDao().deleteBefore(deviceSn, endTime)
        logger.log(3, "清理旧运动记录 : $deviceSn : $endTime : $ret")
    }

    override fun saveToDb(byteArray: ByteArray) {
        logger.log(5, "----------- 保存运动记录到本地数据库----------")
        val cacheUserInfo = AuthManager.getLoginState()
        if (!cacheUserInfo.first) {
            logger.log(5, "-----------saveToDb cacheUserInfo == null-----------")
            return
        }
        val cid: Int = cacheUserInfo.second
        // The full parse depends on the device's chip model, unlike the header-only parse in
        // isExists.
        val sportRecord = SportRecordParser.from(byteArray, record.device.chipModel)
        val startTime: String = sportRecord.getStartTime()
        // A record without a start time is skipped, since isExists could never match it later.
        if (TextUtils.isEmpty(startTime)) {
            logger.log(5, "-----------saveToDb startTime == $startTime, ignore-----------")
            return
        }
        sportRecord.setCid(cid)
        sportRecord.setSource(2)
        sportRecord.setSn(deviceSn)
        // An insert failure is only logged, so a bad record does not stop the sync.
        try {
            val id = HealthDatabase.getInstance(MiviRaSdk.getInstance().getContext()).sportRecordDao.insert(sportRecord)
            logger.log(3, "保存运动记录 : $id : $sportRecord")
        } catch (e: Exception) {
            logger.logException(3, "保存运动记录异常", e)
        }
    }

    override fun name(): String {
        return "MiviRaDeviceSportRecordSyncTask-读取手表运动数据-$deviceSn"
    }

    override fun start() {
        logger.log(3, "[${name()}] start-----------")
        super.start()
    }


}
