/*
 * Handles custom command type 2 with a one-byte payload. It reads the heart rate from byte index 1
 * and logs it. A non-zero rate is stored as a HeartRateEntity with the same timestamp on both
 * sides, and then passed to onHeartRate.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import com.jieli.jl_rcsp.model.parameter.CustomParam
import com.mivira.sdk.bean.ui.entity.HeartRateEntity

open class HeartRateCommand : BaseCustomCommand(HeartRateCommand.HEART_RATE_TYPE) {
    
    companion object {
        val HEART_RATE_PAYLOAD = byteArrayOf(11) // 0b 十进制
        val HEART_RATE_TYPE = BaseCustomCommand.CommandConfig(
            2,
            HEART_RATE_PAYLOAD
        )
    }
    
    override fun onCustomCmdReceived(bluetoothDevice: BluetoothDevice, customCmd: CustomCmd) {
        val macAddress = bluetoothDevice.address
        // The param must be a CustomParam with at least two bytes. The byte is signed, so 0x48
        // gives 72, but a byte above 127 becomes negative.
        val data = (customCmd.param as CustomParam).getParamData()
        // 第1位是心率
        val rate = data[1]
        // 打印信息
        val logTag = Logger.tag("HealthData")
        logTag.log(
            Log.INFO,
            this.toString() + " " + "[mac=" + macAddress + "]" + "获取到心率 = " + rate.toInt()
        )
        
        // 心率位0的话不保存
        if (rate.toInt() == 0) {
            // A zero rate is logged but neither stored nor reported.
            return
        }
        
        val heartTime = System.currentTimeMillis()
        
        val healthData = HeartRateEntity().apply {
            lastHeartBeat = rate.toInt()
            leftTime = heartTime
            rightTime = heartTime
        }
        
        //保存脉搏数据
        val healthDataStore = DeviceSdk.getInstance().healthDataStore
        healthDataStore.updateHeartRate(macAddress, healthData)
        
        onHeartRate(bluetoothDevice, rate.toInt())
    }
    
    // 心率回调
    open fun onHeartRate(device: BluetoothDevice, rate: Int) {
        // The base version throws, so any instance that receives data must override it.
        throw NullPointerException()
    }
}
