/*
 * Handles Bluetooth battery reports: onResponse takes byte 2 of the custom payload as the level,
 * logs it, stores it per MAC address in the shared device state store, then passes it to
 * onBatteryLevel; build makes the query command.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import com.jieli.jl_rcsp.model.parameter.CustomParam
import com.jieli.jl_rcsp.util.CommandBuilder

//蓝牙电池信息上报
open class BatteryReportCmd : BaseCustomCommand(descriptor) {

    /**
     * The param must be a CustomParam with at least three data bytes, or the cast or index throws.
     */
    final override fun onResponse(device: BluetoothDevice, customCmd: CustomCmd) {
        val data = ((customCmd.param) as CustomParam).paramData
        val batteryLevel = data[2]
        val address = device.address
        AppLog.tag("HealthData").log(4, "[mac=$address]获取到的电量 = ${batteryLevel.toInt()}")
        HealthSdk.getInstance().getDeviceStateStore().updateBattery(address, batteryLevel.toInt())
        onBatteryLevel(device, batteryLevel.toInt())
    }

    /**
     * Does nothing by default; subclasses override it, and it runs after the store is updated.
     */
    open fun onBatteryLevel(device: BluetoothDevice, batteryLevel: Int) {

    }

    companion object {
        @JvmField
        val keyWordBytes = byteArrayOf(0x04)

        @JvmField
        val descriptor = BaseCustomCommand.CommandConfig(3, keyWordBytes)

        /**
         * 构建电量查询命令
         */
        fun build(): CommandBase<BaseParameter, CommonResponse> {
            // The payload's second byte equals keyWordBytes.
            return CommandBuilder.buildCustomCmd(byteArrayOf(0xFF.toByte(), 0x04))
        }
    }


}
