/*
 * Uploads locally stored sport records that are not yet synced, as a scheduled sync task. start
 * posts runSync to a ThreadManager thread. runSync checks the session and login state, then calls
 * uploadLocalRecords. Its finally block calls onFinish on every path, including early returns and
 * exceptions. Records that upload successfully are marked synced and saved. When
 * refreshAfterUpload is set, health info and total sport data are reloaded afterwards.
 */
package unnamed

import com.jieli.component.thread.ThreadManager
import com.mivira.sdk.bean.server.BaseResponse
import com.mivira.sdk.bean.sport.SportRecord
import com.mivira.sdk.bean.ui.sport.SportRecord2UploadSportRecord
import java.io.IOException

class SportRecordUploadTask(
    private val refreshAfterUpload: Boolean,
    finishListener: FinishListener
) : ScheduledSyncTask(finishListener) {

    companion object {
        private val logger = Logger.tag("SyncTask/MiviRaUploadSportsRecord")
    }

    override fun name(): String = "MiviRaUploadSportsRecordSyncTask-上报运动记录"

    override fun start() {
        ThreadManager.getInstance().postRunnable { runSync() }
    }

    private fun runSync() {
        try {
            val userSession = SessionHolder.getInstance().getUserSession()
            // A missing or logged-out session returns silently, and the finally block still
            // notifies the listener.
            if (userSession == null || !userSession.isLoggedIn) {
                return
            }
            val loginState = LoginHelper.getLoginState()
            if (!loginState.first) {
                logger.log(4, "-------------------开始 MiviRaUploadSportsRecordSyncTask 失败 用户未登录-------------------------------")
                return
            }
            uploadLocalRecords()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            finishListener.onFinish()
        }
    }

    /**
     * 上传本地记录
     */
    fun uploadLocalRecords() {
        logger.log(4, "[同步本地运动记录到服务器]")
        val dao = DatabaseProvider.getInstance().getSportRecordDao()
        val loginState = LoginHelper.getLoginState()
        if (loginState.first) {
            val list = dao.queryNotSynced(loginState.second, false)
            if (list.isNullOrEmpty()) {
                logger.log(4, "[没有未上传的本地运动数据]")
                return
            }

            // Each record is handled on its own, so one exception does not stop the loop. A record
            // whose upload returns false stays unsynced for a later run.
            for (record in list) {
                logger.log(4, "---->  上传运动记录: $record")
                try {
                    val res = uploadRecord(record)
                    if (res) {
                        record.setSync(true)
                        dao.update(record)
                    }
                } catch (e: Exception) {
                    logger.log(4, "上传运动记录异常: ${e.message} : $record", e)

                    // A NullPointerException marks the record as one that cannot be uploaded, so
                    // it is deleted rather than retried.
                    if (e is NullPointerException) {
                        logger.log(4, "NullPointerException, 从DB中删除此记录")
                        dao.delete(record)
                    }
                }
            }
            logger.log(4, "[上传本地运动记录到服务器] 结束")
            if (refreshAfterUpload) {
                logger.log(4, "上报完成以后再从Server读取一次总数据")
                // Refresh errors are only logged, so they never reach runSync's handler.
                try {
                    DataRepo.queryHealthInfo()
                    SportSyncManager.syncTotalData()
                } catch (e: Exception) {
                    logger.log(4, "上报后更新数据异常", e)
                }
            }
        }
    }

    @Throws(IOException::class)
    fun uploadRecord(sportRecord: SportRecord): Boolean {
        val runData =
            SportRecord2UploadSportRecord().mapper(sportRecord)
        val sportApi = ApiClient.createSportApi()
        val response = sportApi.uploadSportRecord(runData).execute()
        logger.log(4, "上报运动记录 : $sportRecord, response : ${response.isSuccessful}")
        // HTTP success alone is not enough: a null body or any code other than 200 gives false.
        return if (response.isSuccessful) {
            val body: BaseResponse<Any>? = response.body()
            body != null && body.code == 200
        } else {
            false
        }
    }

}
