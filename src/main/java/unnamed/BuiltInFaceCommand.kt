/*
 * Builds the query for the built-in watch face list and decodes the device's reply. The list is
 * cached by the device's serial number when one is known. It is then handed to the overridable
 * onFaceListReceived hook.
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

open class BuiltInFaceCommand : BaseCustomCommand(DESCRIPTOR) {

    companion object {
        /**
         * 构建查询内置表盘序列命令。
         *
         * @return [CommandBase]<[BaseParameter], [CommonResponse]> 命令
         */
        fun buildQueryCommand(): CommandBase<BaseParameter, CommonResponse> {
            // Payload is 0xFF followed by the command id.
            return CommandBuilder.buildCustomCmd(byteArrayOf(0xFF.toByte(), COMMAND_ID))
        }

        private const val COMMAND_ID = 0x23.toByte()
        val DESCRIPTOR = CommandConfig(0x02, byteArrayOf(COMMAND_ID))
    }


    override fun onReceive(bluetoothDevice: BluetoothDevice, cmd: CustomCmd) {
        val data = (cmd.param as CustomParam).paramData
        parseFaceList(bluetoothDevice, data)
    }

    open fun onFaceListReceived(bluetoothDevice: BluetoothDevice, values: ArrayList<Int>) {}

    /**
     * Byte 1 holds the entry count, read as a signed byte, so values from 0x80 up count as
     * negative and stop parsing; each entry is two bytes starting at byte 2, so a count of 2 needs
     * at least 6 bytes, decoded as bytes 2–3 and 4–5.
     */
    fun parseFaceList(device: BluetoothDevice, data: ByteArray) {
        val address = device.address

        var transmitSize = data[1].toInt()

        Logger.tag("BuiltInFace")
            .log(Log.DEBUG, "$address BuiltIn : ${HexUtils.toHex(data)}")

        if (transmitSize <= 0) return

        if (data.size < 2 + transmitSize * 2) return

        val size = 2
        var index = 2
        val faceList: ArrayList<Int> = ArrayList()
        var valueData: ByteArray
        for (i in 0 until transmitSize) {
            valueData = ByteArray(size)
            for (j in valueData.indices) {
                valueData[j] = data[index + j]
            }
            faceList.add(HexUtils.bytesToShort(valueData))
            index += size
        }

        val proxy = DeviceHistory.instance.getProxy(address)

        // Without a known proxy or serial number the list is not cached but is still passed to the
        // hook.
        val sn = proxy?.miviraRecord?.device?.sn ?: ""

        Logger.tag("BuiltInFace")
            .log(Log.DEBUG, "$address 收到内置表盘列表 : $faceList, sn = $sn")

        if (sn.isNotEmpty()) {
            SnValueCache.putValues(sn, faceList)
        }
        onFaceListReceived(device, faceList)
    }
}
