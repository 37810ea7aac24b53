/*
 * Parses the version answer and hands the code and text to onFirmwareVersion; the companion
 * supplies the descriptor passed to the base class and builds the outgoing query.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import com.jieli.jl_rcsp.util.CommandBuilder

/**
 * The watch's firmware version (custom command FF 05). The query is FF 05; the watch answers with
 * the custom command 05, the version code as two bytes (high byte first), then the version text as
 * one length byte and its UTF-8 bytes.
 */
open class FirmwareVersionCmd : BaseCustomCommand(DESCRIPTOR) {

    /** An answer too short to hold the code and the text is logged and dropped. */
    override fun onReceive(device: BluetoothDevice, customCmd: CustomCmd) {
        // A missing param or payload ends handling silently.
        val data = customCmd.param?.paramData ?: return
        try {
            // Byte 0 is skipped; bytes 1 and 2 form the code, so 0x01 followed by 0x2C gives 300.
            val version = ByteUtils.bytesToInt(data.copyOfRange(1, 3))
            // The text's length byte is at index 3.
            val text = CommandConfig.readLengthPrefixed(data, 3).first.toString(Charsets.UTF_8)
            onFirmwareVersion(version, text)
        } catch (e: IndexOutOfBoundsException) {
            logger.log(6, "固件版本数据异常 : ${ByteUtils.toHexString(data)}")
        }
    }

    /** Does nothing by default; subclasses override it to take the version. */
    open fun onFirmwareVersion(version: Int, versionText: String) {
    }

    companion object {
        private val logger = Logger.tag("FirmwareVersion")
        private const val COMMAND_ID = 0x05.toByte()
        /**
         * The descriptor holds only the id byte 05, while create sends FF 05.
         */
        val DESCRIPTOR = CommandConfig(0x03, byteArrayOf(COMMAND_ID))

        /** The firmware version query. */
        fun create(): CommandBase<BaseParameter, CommonResponse> =
            CommandBuilder.buildCustomCmd(byteArrayOf(0xFF.toByte(), COMMAND_ID))
    }
}
