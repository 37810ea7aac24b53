/*
 * Handles a custom device command that carries a blood-oxygen reading. It reads the value, logs it
 * and stores it with the current time in the health data store. It then calls the open hook for
 * subclasses and queues an upload on a background thread. The upload runs only when a user is
 * logged in and a device proxy exists for the address; any exception it throws is only logged.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.jieli.component.thread.ThreadManager
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import com.jieli.jl_rcsp.model.parameter.CustomParam
import com.mivira.sdk.bean.server.record.BloodOxygenRecord
import com.mivira.sdk.bean.ui.entity.BloodOxygenEntity

/**
 * 处理血氧数据
 */
open class BloodOxygenCmdHandler : BaseCommandHandler(COMMAND_CONFIG) {

    override fun onCustomCmdReceived(device: BluetoothDevice, customCmd: CustomCmd) {
        val address = device.address
        val bytes = (customCmd.param as CustomParam).paramData
        // Byte is signed, so toInt() gives a negative number for raw values above 0x7F; paramData
        // needs at least two entries or this index throws.
        val value = bytes[1]
        Logger.tagged("HealthData")
            .log(Log.INFO, "$address 获取到血氧 = ${value.toInt()}")
        val date = System.currentTimeMillis()
        val entity = BloodOxygenEntity().apply {
            bloodOxygen = value.toInt()
            leftTime = date
        }
        val dataStore = AppComponent.instance.healthDataStore()
        dataStore.updateBloodOxygen(address, entity)
        onBloodOxygenMeasured(device, value.toInt())
        postUpload(address, value.toInt())
    }

    /**
     * Empty by default; called synchronously before the upload is queued.
     */
    open fun onBloodOxygenMeasured(device: BluetoothDevice, value: Int) {}

    fun postUpload(address: String, value: Int) {
        ThreadManager.getInstance().postRunnable {
            uploadBloodOxygen(address, value)
        }
    }

    companion object {
        private val PAYLOAD = byteArrayOf(0x0A.toByte())
        private val COMMAND_CONFIG =
            BaseCommandHandler.CommandConfig(2, PAYLOAD)

        private fun uploadBloodOxygen(address: String, value: Int) {
            val (login, cid) = LoginManager.loginState()
            if (!login) return
            val device = DeviceProxyRepository.getProxy(address) ?: return
            val sn = device.miviraRecord.device.sn
            try {
                val record = BloodOxygenRecord().apply {
                    this.cid = cid
                    this.sn = sn
                    this.value = value
                    this.dataTime = DateUtils.format(System.currentTimeMillis())
                }
                val response = ApiFactory.createHealthDataApi()
                    .uploadBloodOxygenData(record).execute().body() ?: return
                Logger.tagged("HealthData")
                    .log(Log.DEBUG, "上报血氧测量结果完成 : $response")
            } catch (e: Exception) {
                Logger.tagged("HealthData")
                    .log(Log.ERROR, "上报血氧异常", e)
            }
        }
    }
}
