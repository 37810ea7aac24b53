/*
 * Builds the query and setting commands for the sedentary reminder and decodes the device's reply
 * into a HealthSettingValue. The reply goes to notifySettingChanged, which subclasses must
 * override. Outgoing setting payloads are 0xFF, the command id, the status byte, then start hour,
 * start minute, end hour and end minute, and a two-byte period. Replies carry the status at byte
 * 1, the four time bytes at 2–5 and the period at 6–7.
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

open class HealthSettingCommand : BaseCustomCommand(TYPE_INFO) {

    companion object {
        val COMMAND_ID = byteArrayOf(0x1D)
        val TYPE_INFO = CommandConfig(0x01, COMMAND_ID)

        /**
         * 构建久坐提醒命令。
         *
         * @return [CommandBase]<[BaseParameter], [CommonResponse]> 命令
         */
        fun buildQueryCommand(): CommandBase<BaseParameter, CommonResponse> {
            // The trailing 0x03 follows the command id in the query payload.
            return CommandBuilder.buildCustomCmd(byteArrayOf(0xFF.toByte(), COMMAND_ID[0], 0x03.toByte()))
        }

        fun buildSettingCommand(
            status: SettingStatus,
            startHour: Int,
            startMinute: Int,
            endHour: Int,
            endMinute: Int,
            period: Int
        ): CommandBase<BaseParameter, CommonResponse> {
            // The payload is 9 bytes in every case, since both branches add 6 to the 3 header
            // bytes.
            val isCustomInterval = status == SettingStatus.CustomTime

            val commandLength = 3 + if (isCustomInterval) {
                6
            } else {
                6
            }
            val data = ByteArray(commandLength)
            data[0] = 0xFF.toByte()
            data[1] = COMMAND_ID[0]

            data[2] = status.value

            // For CustomTime 9:30 to 18:00 with period 60, bytes 3–6 become 9, 30, 18 and 0, and
            // bytes 7–8 become the first two bytes of HexUtils.shortToBytes(60).
            if (isCustomInterval) {
                data[3] = startHour.toByte()
                data[4] = startMinute.toByte()
                data[5] = endHour.toByte()
                data[6] = endMinute.toByte()
                System.arraycopy(HexUtils.shortToBytes(period), 0, data, 7, 2)
            } else {
                // AllDay spans 00:00 to 24:00 with the caller's period. Close writes 08:00 to
                // 22:00 with period 120 and ignores the caller's times and period. Any other
                // status leaves bytes 3–8 at zero.
                if (status == SettingStatus.AllDay) {
                    data[3] = 0
                    data[4] = 0
                    data[5] = 24
                    data[6] = 0
                    System.arraycopy(HexUtils.shortToBytes(period), 0, data, 7, 2)
                } else if (status == SettingStatus.Close) {
                    data[3] = 8
                    data[4] = 0
                    data[5] = 22
                    data[6] = 0
                    System.arraycopy(HexUtils.shortToBytes(120), 0, data, 7, 2)
                }
            }

            Logger.tag("MoreSetting")
                .log(Log.DEBUG, "发送久坐提醒 : ${HexUtils.toHex(data)}")
            return CommandBuilder.buildCustomCmd(data)
        }
    }

    override fun onReceive(bluetoothDevice: BluetoothDevice, cmd: CustomCmd) {
        val data = (cmd.param as CustomParam).paramData

        // A reply shorter than two bytes or with an unknown status is ignored.
        val statusValue = data.getOrNull(1) ?: return
        val status = SettingStatus.fromValue(statusValue) ?: return
        if (status == SettingStatus.Close || status == SettingStatus.AllDay) {
            val value = HealthSettingValue.create()

            // For Close and AllDay only the period is read, and a period of 0 becomes 120. If
            // bytes 6–7 are missing or fail to decode, the exception is logged and the period
            // keeps the value from HealthSettingValue.create().
            try {
                val interval = HexUtils.bytesToShort(byteArrayOf(data[6], data[7])).toInt()
                value.period = if (interval == 0) 120 else interval
            } catch (e: Exception) {
                Logger.tag("HealthOptions")
                    .log(Log.DEBUG, "久坐提醒的时间间隔异常 : ${HexUtils.toHex(data)}")
            }
            value.status = status
            notifySettingChanged(bluetoothDevice, value)
        } else {
            // Other statuses need all 8 bytes, because the times and period are taken straight
            // from the reply.
            if (data.size < 8) return
            val startHour = data[2]
            val startMinute = data[3]
            val endHour = data[4]
            val endMinute = data[5]
            val interval = HexUtils.bytesToShort(byteArrayOf(data[6], data[7]))
            val value = HealthSettingValue(
                status,
                startHour.toInt(),
                startMinute.toInt(),
                endHour.toInt(),
                endMinute.toInt(),
                interval
            )
            notifySettingChanged(bluetoothDevice, value)
        }
    }

    /**
     * The base version throws NullPointerException, so a subclass must override it before any
     * parsed reply reaches it.
     */
    open fun notifySettingChanged(bluetoothDevice: BluetoothDevice, value: HealthSettingValue) {
        throw NullPointerException()
    }
}
