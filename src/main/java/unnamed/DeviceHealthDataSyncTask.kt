/*
 * Turns raw device bytes into health records stored for the logged-in user, labelled by a type
 * code. saveToDb decodes the bytes into an entity, picks a parser by the entity's type, parses it
 * into records, stamps each record with the device serial and user id, deletes the device's
 * earlier data, and then saves the new records under the start of the entity's day. Login state is
 * read afresh on every call.
 */
package unnamed

import android.database.sqlite.SQLiteFullException
import android.os.Bundle
import android.util.Log

import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.health.HealthData
import com.mivira.sdk.bean.health.HealthEntity

class DeviceHealthDataSyncTask(
    type: Byte, record: MiviRaDeviceRecord, finishListener: FinishListener
) : SyncTask(type, getDataTypeName(type), finishListener) {
     /**
      * Falls back to an empty string when the device has no serial; the value is stamped on every
      * saved record and passed to deleteOldData.
      */
     val deviceSn: String = record.device.sn ?: ""

    override fun isExists(data: ByteArray): Boolean {
        val (exists, _) = LoginStateHelper.getLoginState()
        if (!exists) {
            LogUtil.tag("HealthDataSync").log(Log.WARN, "-----------isInLocal userInfo is null-----------")
        }
        // Returns false in every case; the login state only decides whether a warning is logged.
        return false
    }

    override fun saveToDb(data: ByteArray) {
        val (exists, userId) = LoginStateHelper.getLoginState()
        if (!exists) {
            LogUtil.tag("HealthDataSync").log(Log.WARN, "-----------DeviceHealthDataSyncTask saveToDb userInfo is null-----------")
            return
        }
        val entity = HealthEntity.from(data)
        logger.log(Log.DEBUG, "HealthEntity : $entity")
        if (entity == null) {
            return
        }
        val healthType = entity.type
        // With no parser for the entity's type, the data is dropped without a log.
        val parser = ParserFactory.getHandler(healthType) ?: return

        // The same Bundle goes to parseEntities and saveData, so whatever the parser stores in it
        // while parsing reaches the save.
        val ext = Bundle()
        var healthDataList: List<HealthData>? = null
        try {
            healthDataList = parser.parseEntities(userId, entity, ext)
        } catch (e: Exception) {
            logger.logThrowable(Log.DEBUG, "parse exception", e)
        }
        // A parse exception leaves the list null, so it ends here just as an empty result would.
        if (healthDataList == null || healthDataList.isEmpty()) {
            logger.log(Log.WARN, "-----------parseEntities is empty-----------")
            return
        }
        val toSaves: MutableList<HealthData> = ArrayList()
        for (data in healthDataList) {
            data.sn = deviceSn
            data.cid = userId.toLong()
            toSaves.add(data)
            logger.log(Log.WARN, "将要保存的数据 $data")
        }
        try {
            // A failed delete is only logged, and saving still goes ahead.
            parser.deleteOldData(deviceSn)
        } catch (e: Exception) {
            logger.logThrowable(Log.ERROR, "$userId -- $deviceSn : 删除旧数据异常 : ", e)
        }
        // Records are saved under the start of the entity's day, not its exact time.
        val time = CalendarUtils.startOfDay(entity.time)
        try {
            parser.saveData(userId, time, toSaves, ext)
        } catch (e: SQLiteFullException) {
            logger.logThrowable(Log.WARN, "$userId 保存数据异常 : ", e)
            try {
                parser.clearAll(userId)
            } catch (e2: Exception) {
                logger.logThrowable(Log.WARN, "$userId 数据库满--清空数据 : ", e2)
            }
        }
    }

    override fun name(): String {
        return "MiviRaDeviceHealthDataSyncTask-读取[$desc]数据"
    }

    companion object {
        /**
         * Maps codes 3, 4, 5 and 9 to fixed labels, which are passed to SyncTask as the second
         * constructor argument; any other code, such as 7, yields "unknown_7".
         */
        fun getDataTypeName(type: Byte): String {
            if (type.toInt() == 3) {
                return "心率"
            } else if (type.toInt() == 4) {
                return "血氧"
            } else if (type.toInt() == 5) {
                return "睡眠"
            } else if (type.toInt() == 9) {
                return "步数"
            }
            return "unknown_$type"
        }
    }
}
