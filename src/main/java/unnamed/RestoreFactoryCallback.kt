/*
 * Handles a custom device command. For its config, it passes RESET_TYPE to BaseCustomCommand. When
 * the payload's flag byte is 1, it removes the device's stored record and then calls the
 * onFactoryReset hook.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import com.jieli.jl_rcsp.model.parameter.CustomParam

/**
 * 恢复出厂设置的命令处理。
 */
open class RestoreFactoryCallback : BaseCustomCommand(RESET_TYPE) {

    /**
     * 处理设备上报的恢复出厂设置命令。
     *
     * @param device 发送命令的蓝牙设备（不能为空）。
     */
    override fun onCustomCmdReceived(device: BluetoothDevice, customCmd: CustomCmd) {
        val address = device.address
        // The param must be a CustomParam with at least two bytes; otherwise the cast or the index
        // throws.
        val tip = (customCmd.param as CustomParam).paramData[1]
        Logger.tag("RestoreSystem").log(4, "${address}在恢复出厂设置 = $tip")
        // Other flag values are only logged.
        if (tip.toInt() == 1) {
            // With no history or no miviraRecord, the removal is skipped, but onFactoryReset still
            // runs.
            DeviceHistory.findRecordProxy(address)?.let { deviceHistory ->
                deviceHistory.miviraRecord?.let { record ->
                    DeviceRecordManager.removeDevice(record, null)
                }
            }
            onFactoryReset(device)
        }
    }

    /**
     * 设备恢复出厂设置后回调，默认空实现。
     */
    open fun onFactoryReset(device: BluetoothDevice) {}

    companion object {
        @JvmField
        val RESET_PAYLOAD = byteArrayOf(0x18.toByte())

        @JvmField
        val RESET_TYPE = BaseCustomCommand.CommandConfig(2, RESET_PAYLOAD)
    }
}
