/*
 * A sync task that copies the saved user profile to the connected device. start() first loads the
 * profile through loadUserInfo(), which succeeds only when a device is connected and no OTA is
 * running; otherwise the task finishes at once. pushUserInfoToDevice() then sends a step-goal
 * command and a women-health set or clear command, writes height, weight and birth date into the
 * device's health settings, and submits them. The userInfo field carries the profile between these
 * two steps, and every path ends in notifyFinished().
 */
package unnamed

import com.jieli.jl_rcsp.impl.HealthOpImpl
import com.jieli.jl_rcsp.interfaces.OnOperationCallback
import com.jieli.jl_rcsp.model.base.BaseError
import com.mivira.sdk.bean.health.womenhealth.WomenHealthData
import com.mivira.sdk.bean.user.MiviRaUserInfo

class SyncUserInfoTask(finishListener: FinishListener): SyncTaskBase(finishListener) {

    override fun name():String {
        return "SyncUserInfoToDeviceTask-同步用户数据给手表"
    }

    fun pushUserInfoToDevice() {
        val healthOpImpl = HealthOpImpl(RcspManager.getInstance())
        // Each missing level of device info throws a RuntimeException, which start() catches and
        // turns into a finish.
        val deviceInfo = healthOpImpl.rcspOp.deviceInfo ?: throw RuntimeException("deviceInfo is null")
        val healthSettingInfo = deviceInfo.healthSettingInfo ?: throw RuntimeException("healthSettingInfo is null")
        val userInfo = healthSettingInfo.userInfo ?: throw RuntimeException("userInfo is null")
        val miviRaUserInfo = this.userInfo ?: throw RuntimeException("mivira userInfo is null")
        val commandSender = CommandSender
        // 将步数传递给设备
        commandSender.send("设置目标步数", SetTargetStepCommand.buildSetStepCommand(miviRaUserInfo.stepOrDefault))
        val height = miviRaUserInfo.height.toShort()
        // Weight is first truncated to an Int, so 70.6 becomes 70, and is then narrowed to Short.
        val weight = miviRaUserInfo.weight.toInt().toShort()
        val birthYear = miviRaUserInfo.birthYear
        val birthMonth = miviRaUserInfo.birthMonth.toByte()
        val birthDay = miviRaUserInfo.birthDay.toByte()
        val gender = miviRaUserInfo.gender.toByte()
        userInfo.setWeight(weight)
        userInfo.setHeight(height)
        userInfo.setBirthYear(birthYear)
        userInfo.setBirthMonth(birthMonth)
        userInfo.setBirthDay(birthDay)
        Logger.log(4,"将用户信息传递给设备 : height = $height, weight = $weight, birth = $birthYear-$birthMonth-$birthDay, gender = $gender")

        val value = MiviRaSdk.instance.getHealthStore().getWomenHealthData().value as WomenHealthData?
        if (value != null) {
            commandSender.send(
                "初始化女性健康",
                WomenHealthCmd.buildWomenHealthCmd(
                    value.year,
                    value.month,
                    value.day,
                    value.duration,
                    value.period
                )
            )
        }else{
            commandSender.send("清除女性健康", CustomCommands.buildSimpleCmd(21))
        }
        // Both callbacks end the task, so the finish listener is notified whether or not the
        // settings write succeeds.
        healthOpImpl.configHealthSettings(healthOpImpl.connectedDevice, userInfo, object: OnOperationCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                Logger.log(4,"将用户信息传递给设备 : result = $result")
                notifyFinished()
            }

            override fun onFailed(error: BaseError?) {
                Logger.log(4,"将用户信息传递给设备 : result = $error")
                notifyFinished()
            }
        })
    }

    /**
     * Returns true only when a device is connected, no OTA is in progress and a saved profile
     * exists; that profile is kept in userInfo for pushUserInfoToDevice().
     */
    fun loadUserInfo(): Boolean {
        if (RcspManager.getInstance().isConnected) {
            val rcspManager = RcspManager.getInstance()
            if (rcspManager.isOta) {
                Logger.tag("SyncTask/UserInfo").log(4,"更新手表的用户信息 when OTA, return")
                return false
            }
            userInfo = MiviRaSdk.instance.getHealthStore().getSavedUserInfo()
            return userInfo!=null
        }
        Logger.log(6,"更新手表的用户信息时发现手表未连接")
        return false
    }

    override fun start() {
        if (loadUserInfo()) {
            // Any exception from the push, including the missing-info RuntimeExceptions, is
            // logged, and the task still finishes.
            try {
                pushUserInfoToDevice()
            }catch(e:Exception){
                e.printStackTrace()
                Logger.log(6,"更新手表的用户信息发生异常 : ${e.message}")
                notifyFinished()
            }
        } else {
            notifyFinished()
        }
    }

    fun notifyFinished() {
        finishListener.onFinish()
    }

    /**
     * Set by loadUserInfo() and read by pushUserInfoToDevice(), which throws if it is still null.
     */
    var userInfo: MiviRaUserInfo? = null

}
