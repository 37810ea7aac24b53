/*
 * Handles a custom Bluetooth command built from config 3 and payload byte 0x19. The high pressure
 * is read from byte 1 of the parameter data and the low pressure from byte 2. When both are
 * positive, a timestamped BloodPressureEntity is stored for the device address and
 * onBloodPressureMeasured is called.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import com.jieli.jl_rcsp.model.parameter.CustomParam
import com.mivira.sdk.bean.ui.entity.BloodPressureEntity

/**
 * 血压命令处理器
 */
open class BloodPressureCmdHandler : BaseCustomCommand(commandInfo) {
    private companion object {
     val PAYLOAD_PARAM = byteArrayOf(0x19)
     val commandInfo = BaseCustomCommand.CommandConfig(3, PAYLOAD_PARAM)
    }
    override fun onCustomCmdReceived(device: BluetoothDevice, customCmd: CustomCmd) {
        val address = device.address
        val paramData = (customCmd.param as CustomParam).paramData
        // Each reading comes from a single byte, preceded by a zero byte before conversion.
        val bpLow = ByteUtils.bytesToInt(byteArrayOf(0, paramData[2]))
        val bpHigh = ByteUtils.bytesToInt(byteArrayOf(0, paramData[1]))
        Logger.tag("HealthData").log(Log.INFO, "$address 获取到血压 : low=$bpLow, high=$bpHigh")
        // Readings with either value at zero or below are dropped: nothing is stored and the hook
        // is not called.
        if (bpLow > 0 && bpHigh > 0) {
            val time = System.currentTimeMillis()
            val entity = BloodPressureEntity().apply {
                setLowPressure(bpLow)
                setHighPressure(bpHigh)
                setLeftTime(time)
            }
            val healthDataStore = MiviRaSdk.getInstance().getHealthDataStore()
            healthDataStore.updateBloodPressure(address, entity)
            try {
                // The entity has already been stored at this point, so an exception from the hook
                // is logged and the stored reading stays in place.
                onBloodPressureMeasured(device, bpLow, bpHigh)
            } catch (e: Exception) {
                Logger.tag("HealthData").log(Log.INFO, "$address 血压处理异常 : $e")
            }
        }
    }

    open fun onBloodPressureMeasured(device: BluetoothDevice, low: Int, high: Int) {
    }
}
