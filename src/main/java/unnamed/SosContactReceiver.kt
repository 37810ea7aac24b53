/*
 * Handles the wearable's reply to the SOS contact query. The command type is CommandConfig(0x01)
 * with a one-byte query code, and buildCommand makes the matching query. Reply bytes are parsed as
 * byte 1 = length, followed by that many UTF-8 bytes starting at index 2. The decoded contact goes
 * to onContactReceived, which subclasses override. A payload that is missing, too short or
 * inconsistent yields an empty string.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import com.jieli.jl_rcsp.util.CommandBuilder

/**获取智能穿戴设备的SOS联系人
 */
open class SosContactReceiver : BaseCustomCommand(SOS_COMMAND_TYPE) {

    override fun onCommandReceived(device: BluetoothDevice, customCmd: CustomCmd) {
        val paramData = customCmd.param?.paramData
        if (paramData == null) {
            onContactReceived("")
            return
        }
        if (paramData.size < 2) {
            onContactReceived("")
            return
        }
        Log.e("Innocent", "读取SOS联系人数据 : ${paramData.toHexStringSpace()}")
        // Byte is signed, so a length byte above 127 reads as negative and fails the check below.
        // Example: for the payload [x, 3, a, b, c], 3 + 2 = 5 ≤ 5, so the three bytes from index 2
        // are decoded.
        val contactLen = paramData[1]
        if (contactLen > 0 && (contactLen + 2) <= paramData.size) {
            val contactByte = ByteArray(contactLen.toInt())
            System.arraycopy(paramData, 2, contactByte, 0, contactLen.toInt())
            val contact = String(contactByte, Charsets.UTF_8)
            Log.d("Innocent", "读取到手表上的紧急联系人 = $contact")
            onContactReceived(contact)
        } else {
            Log.d("Innocent", "长度错误, contactLen = $contactLen, contactIndex = 2, paramData.size = ${paramData.size}")
            onContactReceived("")
        }
    }

    /**
     * The default does nothing, so the parsed contact is lost unless a subclass overrides this.
     */
    open fun onContactReceived(phoneNum: String) {}

    companion object Factory {
        private val SOS_QUERY_CODE = byteArrayOf(0x0F)
        private val SOS_COMMAND_TYPE = CommandConfig(0x01, SOS_QUERY_CODE)

        fun buildCommand(): CommandBase<BaseParameter, CommonResponse> {
            // The query payload is two bytes: 0xFF followed by the same query code used in the
            // command type.
            val param = byteArrayOf(0xFF.toByte(), SOS_QUERY_CODE[0])
            return CommandBuilder.buildCustomCmd(param)
        }
    }
}
