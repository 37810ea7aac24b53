/*
 * Reads and writes a drink-reminder setting on a Bluetooth device through custom commands. The
 * nested factory builds query and set payloads that begin with -1 and 28, the same value as
 * COMMAND_ID 0x1c. Replies arrive in onCustomCmdReceived, are decoded into a HealthSettingValue
 * and passed to onSettingParsed, which a subclass overrides to receive them.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import com.jieli.jl_rcsp.model.parameter.CustomParam
import com.jieli.jl_rcsp.util.CommandBuilder
import com.mivira.sdk.bean.device.HealthSettingValue
import unnamed.BaseCustomCommand.CommandConfig
import unnamed.SettingStatus

open class DrinkRemindCmd : BaseCustomCommand(OP_INFO) {

    public override fun onCustomCmdReceived(device: BluetoothDevice, customCmd: CustomCmd) {
        val param: BaseParameter = customCmd.getParam()
        val data: ByteArray = (param as CustomParam).getParamData()
        // Byte 1 of the reply holds the status. A reply shorter than two bytes, or one with an
        // unrecognised status, is dropped without a callback.
        val status: Byte = data.getOrNull(1) ?: return
        val config: SettingStatus = SettingStatus.fromValue(status) ?: return
        Logger.tag("MoreSetting").log(Log.ERROR, "收到响应 : " + ByteUtils.toHexString(data))
        // Closed and all-day reminders carry no time window
        if (config == SettingStatus.Close || config == SettingStatus.AllDay) {
            val instance = HealthSettingValue.create()
            instance.status = config
            onSettingParsed(device, instance)
            return
        }
        // Any other status needs bytes 2 to 7: four single-byte values and a two-byte value, or
        // the reply is dropped. Bytes are signed, so values from 0x80 upward arrive negative.
        if (data.size < 8) return
        val healthSettingValue = HealthSettingValue(
            config,
            data[2].toInt(),
            data[3].toInt(),
            data[4].toInt(),
            data[5].toInt(),
            ByteUtils.bytesToInt(
                byteArrayOf(
                    data[6],
                    data[7]
                )
            )
        )
        onSettingParsed(device, healthSettingValue)
    }

    /**
     * The base implementation throws, so a subclass must override it before parsed replies can be
     * delivered.
     */
    open fun onSettingParsed(device: BluetoothDevice, value: HealthSettingValue) {
        throw NullPointerException()
    }

    class CommandFactory() {
        fun buildQueryCmd(): CommandBase<BaseParameter, CommonResponse> {
            val command = CommandBuilder.buildCustomCmd(
                byteArrayOf(
                    *byteArrayOf(-1, 28, 3)
                )
            )
            return command
        }

        /**
         * Builds a 9-byte payload: header, status, start hour and minute, end hour and minute,
         * then the first two bytes of ByteUtils.intToBytes for the interval. Times are cut to one
         * byte by toByte.
         */
        fun buildSetCmd(settingStatus: SettingStatus, startHour: Int, startMinute: Int, endHour: Int, endMinute: Int, intervalMinutes: Int): CommandBase<BaseParameter, CommonResponse> {
            val data = ByteArray(9)
            val isCustomTime = (settingStatus == SettingStatus.CustomTime)
            data[0] = -1
            data[1] = 28
            data[2] = settingStatus.value
            if (isCustomTime) {
                data[3] = startHour.toByte()
                data[4] = startMinute.toByte()
                data[5] = endHour.toByte()
                data[6] = endMinute.toByte()
                System.arraycopy(ByteUtils.intToBytes(intervalMinutes), 0, data, 7, 2)
            } else if (settingStatus == SettingStatus.AllDay) {
                data[3] = 0
                data[4] = 0
                data[5] = 24
                data[6] = 0
                System.arraycopy(ByteUtils.intToBytes(120), 0, data, 7, 2)
            } else if (settingStatus == SettingStatus.Close) {
                data[3] = 8
                data[4] = 0
                data[5] = 22
                data[6] = 0
                System.arraycopy(ByteUtils.intToBytes(120), 0, data, 7, 2)
            }

            Logger.tag("MoreSetting").log(Log.DEBUG, "发送喝水提醒 : " + ByteUtils.toHexString(data))

            val command = CommandBuilder.buildCustomCmd(data)
            return command
        }
    }

    companion object {
        @JvmField
        val COMMAND_ID = byteArrayOf(0x1c)

        @JvmField
        val FACTORY: CommandFactory = CommandFactory()

        @JvmField
        val OP_INFO = CommandConfig(1, COMMAND_ID)
    }
}
