/*
 * start builds a read task for the file and listens for it to end. On success, the bytes go to
 * save, which parses them using the watch's chip model, tags the record with the account, source
 * and serial number, and inserts it into the sport record table.
 */
package unnamed

import android.text.TextUtils
import com.jieli.jl_filebrowse.interfaces.OperatCallback
import com.jieli.jl_rcsp.task.SimpleTaskListener
import com.jieli.jl_rcsp.task.smallfile.QueryFileTask
import com.jieli.jl_rcsp.task.smallfile.ReadFileTask
import com.mivira.sdk.bean.sport.SportRecordParser
import com.mivira.sdk.db.HealthDatabase

/**
 * Reads the record file of the workout just ended (file, as named by the watch's sports info)
 * from the watch with serial number sn and stores it as a sport record of the logged-in account,
 * marked with source (2: recorded by the watch). The callback gets onSuccess once it is stored,
 * or onError with the watch's read error code (or -1 when there is no file, no data, no login or
 * the record cannot be stored).
 */
class DeviceRecordRequest(
    private val source: Int,
    private val sn: String,
    private val file: QueryFileTask.File?,
    private val callback: OperatCallback
) {
    private val logger = Logger.tag("DeviceRecordRequest")

    fun start() {
        val recordFile = file
        if (recordFile == null) {
            logger.log(6, "start : no record file")
            callback.onError(-1)
            return
        }
        // The file's type, id and size from the query result tell the watch which file to send.
        val task = ReadFileTask(
            RcspManager.getInstance(),
            ReadFileTask.Param(recordFile.type, recordFile.id, recordFile.size, 0)
        )
        // The listener is set before start so that no event from the task is missed.
        task.listener = object : SimpleTaskListener() {
            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
                logger.log(6, "read record file : type = ${recordFile.type}, id = ${recordFile.id}, code = $code, msg = $msg")
                callback.onError(code)
            }

            override fun onFinish() {
                super.onFinish()
                val data = task.readData
                // An empty read is reported like a missing file, with -1.
                if (data == null || data.isEmpty()) {
                    callback.onError(-1)
                    return
                }
                if (save(data)) callback.onSuccess() else callback.onError(-1)
            }
        }
        task.start()
    }

    private fun save(data: ByteArray): Boolean {
        val loginState = AuthManager.getLoginState()
        // The login pair holds the logged-in flag first and the account id second; the id is used
        // below as cid.
        if (!loginState.first) {
            logger.log(5, "save : not logged in")
            return false
        }
        // A serial number with no stored record is parsed with chip model 0.
        val chipModel = DeviceRecordStore.findBySn(sn)?.device?.chipModel ?: 0
        return try {
            val sportRecord = SportRecordParser.from(data, chipModel)
            if (TextUtils.isEmpty(sportRecord.startTime)) {
                logger.log(5, "save : record without start time")
                return false
            }
            sportRecord.cid = loginState.second
            sportRecord.source = source
            sportRecord.sn = sn
            // The generated row id is only logged.
            val id = HealthDatabase.getInstance(MiviRaSdk.getInstance().getContext()).sportRecordDao.insert(sportRecord)
            logger.log(3, "save : $id : $sportRecord")
            true
        } catch (e: Exception) {
            logger.log(6, "save : ${e.message}")
            false
        }
    }
}
