/*
 * Handles custom Bluetooth replies for the reminder command and merges any reminder it parses into
 * that device's reminder list. onCustomCmd reads the opcode at byte 1, and only opcode 0 reaches
 * updateReminder. updateReminder reads a status byte, a length byte and a payload, parses the
 * payload as a DateReminder, and replaces any entry with the same uuid in the device proxy's
 * reminderListData. buildQueryCommand builds the outgoing custom command whose reply this handler
 * reads.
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
import com.mivira.sdk.bean.reminder.date.DateReminder

open class ReminderCommand : BaseCommandHandler(COMMAND) {

    final override fun onCustomCmd(device :BluetoothDevice, customCmd :CustomCmd) {
        val customData = customCmd.param as CustomParam
        val address = device.address
        val rawData = customData.paramData

        // Packets shorter than two bytes are ignored without logging.
        rawData.getOrNull(1)?.let {
            val opCode = it
            Logger.tag("Reminder").log(Log.DEBUG, "提醒功能收到数据 : ${rawData.toHexString(HexFormat { bytes { bytePrefix = "0x"; byteSeparator = "," } })}")
            when (opCode) {
                0.toByte() -> {
                    updateReminder(address , rawData)
                }

            }
        }
    }

    fun updateReminder(address :String, rawData: ByteArray) {
        Logger.tag("Reminder").log(Log.DEBUG, "queryResultBytes : ${rawData.toHexString()}")
        // Layout: byte 2 is the status, byte 3 is the payload length, and the payload starts at
        // byte 4; a missing byte ends processing.
        val successCode = rawData.getOrNull(2) ?: return
        if (successCode == 0.toByte()) {
            // 无数据
            return
        }
        val dataLen = rawData.getOrNull(3) ?: return
        // Byte is signed, so a length byte of 0x80 or more reads as negative and is rejected,
        // which caps the payload at 127 bytes. For a 10-byte packet, a length of 6 fits (10 - 4 =
        // 6) but 7 does not.
        if (dataLen < 0 || dataLen.toInt() > rawData.size - 4) {
            Logger.tag("Reminder").log(Log.DEBUG, "提醒数据长度无效 : $dataLen")
            return
        }
        val realData = ByteArray(dataLen.toInt())
        System.arraycopy(rawData, 4, realData, 0, dataLen.toInt())
        // If parsing returns null, or no proxy exists for the address, nothing changes.
        DateReminder.parse(realData)?.let { reminder :DateReminder ->
            DeviceProxyRepository.getProxy(address)?.run {
                val reminderListData = watchData.reminderListData
                val currentList = reminderListData.value ?: ArrayList()
                // Matching on uuid keeps one entry per reminder, so a reminder that is sent again
                // replaces the old one and moves to the end of the list.
                val oldReminder = currentList.find { wear -> wear.uuid() == reminder.uuid() }
                if (oldReminder != null) {
                    currentList.remove(oldReminder)
                }
                currentList.add(reminder)
                // The same list instance is changed in place and then assigned back, so observers
                // of reminderListData get a new value to react to.
                reminderListData.value = currentList
            }
        }
    }

    companion object {
        val COMMAND = BaseCommandHandler.CommandConfig(2, byteArrayOf(0x24))

        /**
         * The second byte, 0x24, is the same byte given in COMMAND.
         */
        fun buildQueryCommand(): CommandBase<BaseParameter, CommonResponse> =
            CommandBuilder.buildCustomCmd(byteArrayOf(0xFF.toByte(), 0x24, 0x00))
    }

}
