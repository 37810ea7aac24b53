/*
 * Encodes blood-sugar settings as custom command frames and reads the watch's replies on the same
 * channel. Every frame starts with 0xFF and command id 0x17, then a sub-operation byte: 0x01 from
 * buildSingleDataCmd, 0x02 from buildAllDayDataCmd and 0x03 from buildAnomalyCountCmd. onReceive
 * switches on the reply's second byte, sending 0xFF to onWatchQuery and 0xFE to onQueryResult, and
 * logs the status byte of replies to the three settings.
 */
package unnamed

import android.bluetooth.BluetoothDevice

import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import com.jieli.jl_rcsp.model.parameter.CustomParam
import com.jieli.jl_rcsp.util.CommandBuilder

open class BloodSugarCmd : BaseCustomCommand(COMMAND_TYPE) {

    companion object Factory {

        private val CMD_ID_BYTES = byteArrayOf(0x17)
        private val COMMAND_TYPE =
            BaseCustomCommand.CommandConfig(2, CMD_ID_BYTES)

        fun buildSingleDataCmd(subOp: Byte, value: Byte): CommandBase<BaseParameter, CommonResponse> {
            // Five-byte frame: FF 17 01, then subOp and value.
            val data = byteArrayOf(0xFF.toByte(), CMD_ID_BYTES[0], 0x01, subOp, value)
            Logger.tag("BloodSugar").log(3, "设置血糖-单条数据 = ${data.toHexStringSpace()}")
            return CommandBuilder.buildCustomCmd(data)
        }

        fun buildAllDayDataCmd(values: ByteArray): CommandBase<BaseParameter, CommonResponse> {
            // Three header bytes plus a fixed 24 value slots, 27 bytes in all.
            val data = ByteArray(3 + 24)
            data[0] = 0xFF.toByte()
            data[1] = CMD_ID_BYTES[0]
            data[2] = 0x02
            // shorter input is padded with zeros up to 24 values
            val fullValues = if (values.size >= 24) values else ByteArray(24) { i ->
                values.getOrNull(i) ?: 0x00
            }
            // Copies exactly 24 values, so longer input is cut: with 30 values only the first 24
            // are sent.
            System.arraycopy(fullValues, 0, data, 3, 24)
            Logger.tag("BloodSugar").log(3, "设置血糖-全天数据 = ${data.toHexStringSpace()}")
            return CommandBuilder.buildCustomCmd(data)
        }

        fun buildAnomalyCountCmd(count: Byte): CommandBase<BaseParameter, CommonResponse> {
            // Four-byte frame: FF 17 03, then count.
            val data = byteArrayOf(0xFF.toByte(), CMD_ID_BYTES[0], 0x03, count)
            Logger.tag("BloodSugar").log(3, "设置血糖-异常数量 = ${data.toHexStringSpace()}")
            return CommandBuilder.buildCustomCmd(data)
        }
    }


    override fun onReceive(device: BluetoothDevice, customCmd: CustomCmd) {
        val rev = (customCmd.param as CustomParam).paramData
        Logger.tag("BloodSugar").log(3, "rev = ${rev.toHexStringSpace()}")
        // rev[1] selects the case; rev[0] is not examined.
        val sub = rev[1]
        if (sub == 0xFF.toByte()) {
            Logger.tag("BloodSugar").log(3, "手表端主动查询")
            onWatchQuery(device)
            return
        } else if (sub == 0xFE.toByte()) {
            // Needs bytes 2 through 5; a shorter reply is dropped without a log.
            if (rev.size < 6) return
            // Byte.toInt keeps the sign, so a byte 0xC8 arrives as -56.
            onQueryResult(
                device,
                rev[2].toInt(),
                rev[3].toInt(),
                rev[4].toInt(),
                rev[5].toInt()
            )
        }
        // A 0xFE reply also reaches this check but matches none of these sub-ops, so it is only
        // passed to onQueryResult.
        if (sub == 0x01.toByte() || sub == 0x02.toByte() || sub == 0x03.toByte()) {
            val statusByte = rev.getOrNull(2)
            // Byte 2 is the status: 0x00 and 0x01 are named, a missing byte gives Null, and
            // anything else prints as a signed decimal, so 0x80 gives unknown_-128.
            val status = when (statusByte?.toInt()) {
                0x00 -> "failure"
                0x01 -> "success"
                null -> "Null"
                else -> "unknown_$statusByte"
            }
            Logger.tag("BloodSugar").log(3, "${subOpName(sub)} 收到响应 ${status}")
        }
    }

    /**
     * 0xFE has no entry here, so it would print as unknown_-2.
     */
    fun subOpName(sub: Byte): String {
        return when (sub) {
            0x01.toByte() -> "设置单条数据"
            0x02.toByte() -> "设置全天数据"
            0x03.toByte() -> "设置异常数据数量"
            0xFF.toByte() -> "手表主动查询数据"
            else -> "unknown_${sub}"
        }
    }

    open fun onWatchQuery(device: BluetoothDevice) {
        throw NullPointerException()
    }

    /**
     * Default does nothing; it is open so a subclass can act on bytes 2 to 5 of a 0xFE reply,
     * passed in that order.
     */
    open fun onQueryResult(
        device: BluetoothDevice,
        second: Int,
        first: Int,
        count: Int,
        anomalyCount: Int
    ) {
    }
}
