/*
 * Sync step that loads the weight record at the index runInitialization passes in. If a record
 * exists, it logs it and saves it into the SDK's user cache.
 */
package unnamed

import android.util.Log
import java.util.Date

class SyncLocalDataTask(finishListener: FinishListener) : ScheduledSyncTask(finishListener) {

    @JvmField
    val logger = Logger.tag("SyncTask/SyncLocalDataTask")

    override fun name(): String = "SyncLocalDataTask-更新APP的本地数据"

    override fun start() {
        AuthManager.runInitialization("初始化本地数据") {
            val dbHelper = DatabaseProvider.getInstance()
            val weightData = dbHelper.weightDao.getWeightDataByIndex(it)
            if (weightData != null) {
                val weight = weightData.weight
                val startTime = weightData.startTime
                logger.log(
                    Log.DEBUG,
                    "最新的一条体重数据 : $weight : ${
                        DateUtil.getDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(Date(startTime))
                    }"
                )
                val healthRepository = MiviRaSdk.getInstance().userCache()
                healthRepository.saveWeight(weightData)
            }
        }
        // onFinish is called once runInitialization returns, not from inside the block.
        finishListener.onFinish()
    }
}
