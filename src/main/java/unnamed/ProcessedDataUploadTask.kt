/*
 * Posts a one-shot background job. For a signed-in account, the job asks every registered parser
 * to report its unsent data under that account's cid, then signals completion.
 */
package unnamed

import android.util.Log
import com.jieli.component.thread.ThreadManager

/**
 * 上传设备已处理的数据: each health data parser (ParserFactory) sends the signed-in account's
 * stored, not yet reported data to the server. Runs on a worker thread; the queue is told the
 * task ended on every path.
 */
class ProcessedDataUploadTask(finishListener: FinishListener) : ScheduledSyncTask(finishListener) {

    private val logger = Logger.tag("SyncTask/ProcessedDataUpload")

    override fun name(): String = "ProcessedDataUploadTask-上传设备已处理的数据"

    override fun start() {
        ThreadManager.getInstance().postRunnable {
            try {
                val (login, cid) = AuthManager.getLoginState()
                if (login) {
                    // Parsers run in turn. Because the catch wraps the whole loop, an exception in
                    // one parser skips every parser after it.
                    for (parser in ParserFactory.handlers.values) {
                        parser.reportUnuploaded(cid)
                    }
                } else {
                    logger.log(Log.DEBUG, "用户未登录, 不上传设备数据")
                }
            } catch (e: Exception) {
                logger.log(Log.ERROR, "上传设备已处理的数据异常", e)
            } finally {
                finishListener.onFinish()
            }
        }
    }
}
