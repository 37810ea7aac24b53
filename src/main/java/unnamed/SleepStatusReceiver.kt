/*
 * Turns a custom command's payload from the watch into sleep minutes and optional start and end
 * times, and builds the command that requests it. onCustomCmd parses the bytes and hands the
 * result to onSleepParsed. onSleepParsed does nothing here, so a subclass must override it to use
 * the values.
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
import java.util.Calendar

/**
 * The watch's sleep status of the last night (custom command 13), which the app asks for with
 * FF 13. The answer is `13 LL LL DD DD TT TT [SH SM EH EM]`: light, deep and total sleep in
 * minutes (2 bytes each, big-endian), then, when the watch knows them, the hour and minute sleep
 * started and ended. A start later in the day than the end was on the day before.
 */
open class SleepStatusReceiver : BaseCustomCommand(SLEEP_TYPE) {

    override fun onCustomCmd(device: BluetoothDevice, customCmd: CustomCmd) {
        val data = (customCmd.param as CustomParam).paramData
        Logger.tag("HealthData").log(Log.DEBUG, "睡眠状态 : ${HexUtils.toHex(data)}")
        // Byte 0 is the command id and is skipped. A payload shorter than 7 bytes throws
        // ArrayIndexOutOfBoundsException here.
        val light = HexUtils.bytesToShort(byteArrayOf(data[1], data[2]))
        val deep = HexUtils.bytesToShort(byteArrayOf(data[3], data[4]))
        val total = HexUtils.bytesToShort(byteArrayOf(data[5], data[6]))
        var start: Calendar? = null
        var end: Calendar? = null
        // A payload of 7 to 10 bytes carries no times, and both calendars stay null.
        if (data.size >= 11) {
            end = timeOfToday(data[9].toInt(), data[10].toInt())
            start = timeOfToday(data[7].toInt(), data[8].toInt())
            // Both times take today's date. A night from 23:30 to 07:10 first gives a start after
            // the end, so the start moves back one day, while 01:00 to 07:10 stays on today.
            if (start.after(end)) start.add(Calendar.DAY_OF_MONTH, -1)
        }
        onSleepParsed(device, light, deep, total, start, end)
    }

    open fun onSleepParsed(
        bluetoothDevice: BluetoothDevice,
        lightSleepMinutes: Int,
        deepSleepMinute: Int,
        totalSleepMinute: Int,
        startSleepTime: Calendar?,
        endSleepTime: Calendar?
    ) {
    }

    /**
     * Starts from the current instant, so the date is the phone's today in its default time zone.
     */
    private fun timeOfToday(hour: Int, minute: Int): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    companion object {
        private const val COMMAND_ID = 0x13.toByte()

        /**
         * Passed to the base constructor as this receiver's configuration, holding the 0x13
         * command id.
         */
        @JvmField
        val SLEEP_TYPE = BaseCustomCommand.CommandConfig(7, byteArrayOf(COMMAND_ID))

        /** The app's request for the sleep status. */
        @JvmStatic
        fun buildQueryCmd(): CommandBase<BaseParameter, CommonResponse> =
            CommandBuilder.buildCustomCmd(byteArrayOf(0xFF.toByte(), COMMAND_ID))
    }
}
