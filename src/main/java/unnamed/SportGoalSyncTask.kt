/*
 * A scheduled sync step that pushes the saved user's step goal to the watch, sending it only when
 * a watch is connected, no OTA update is running and a user exists. It always reports completion,
 * so the task chain moves on either way.
 */
package unnamed

import android.util.Log

/**
 * 同步运动目标: sends the user's step goal to the connected watch. Skipped while no watch is
 * connected, during an OTA update, or without a saved user.
 */
class SportGoalSyncTask(finishListener: FinishListener) : ScheduledSyncTask(finishListener) {

    private val logger = Logger.tag("SyncTask/SportGoal")

    override fun name(): String = "SportGoalSyncTask-同步运动目标"

    override fun start() {
        val manager = RcspManager.getInstance()
        val userInfo = MiviRaSdk.getInstance().userCache().getSavedUserInfo()
        if (manager.connectedDevice != null && !manager.isOta && userInfo != null) {
            CommandSender.send("设置目标步数", SetTargetStepCommand.buildSetStepCommand(userInfo.stepOrDefault))
        } else {
            logger.log(Log.DEBUG, "手表未连接或无用户信息, 不同步运动目标")
        }
        // Reached on both branches, so a skipped sync still ends the task.
        finishListener.onFinish()
    }
}
