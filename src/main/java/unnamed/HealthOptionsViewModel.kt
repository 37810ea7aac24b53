/*
 * Bridges RCSP health operations and custom device commands to observable values for the UI. Init
 * registers a connection callback and a health-setting listener on rcspOp, and registers the
 * sedentary and drink-water receivers on CustomCmdDispatcher. onCleared unregisters the same four,
 * so additions must be paired. Pushes from the device fill healthSettingInfoData, sedentaryData
 * and drinkWaterData. The setters save the value, send a command and update the observable at
 * once.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jieli.component.utils.HandlerManager
import com.jieli.jl_filebrowse.interfaces.OperatCallback
import com.jieli.jl_rcsp.impl.HealthOpImpl
import com.jieli.jl_rcsp.interfaces.OnOperationCallback
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspEventListener
import com.jieli.jl_rcsp.model.base.BaseError
import com.jieli.jl_rcsp.model.device.health.HealthSettingInfo
import com.jieli.jl_rcsp.model.device.health.IHealthSettingToAttr
import com.mivira.sdk.bean.connect.AppConnectionData
import com.mivira.sdk.bean.device.HealthSettingValue

class HealthOptionsViewModel : ViewModel() {
    
    companion object {
       private val logTag = Logger.tag("HealthOptions")
        
        fun getTag(): Logger = logTag
    }
    
  private val rcspManager = RcspManager.getInstance()
  private val healthOp = HealthOpImpl(rcspManager)
    
   private val healthSettingInfoData = ObservableValue<HealthSettingInfo>()
   private val connectionData = ObservableValue<AppConnectionData>()

   /**
    * Reads a property declared further down. This is valid because it is only called after
    * construction has finished.
    */
   fun getDrinkWaterLiveData(): ObservableValue<HealthSettingValue> = drinkWaterData
    
    private val connectionCallback = object : unnamed.ConnectionCallback() {
        override fun onAppConnectionChanged(device: BluetoothDevice, appConnection: ConnectResult) {
            getConnectionLiveData().value = AppConnectionData(device, appConnection)
        }
        
        override fun onSwitchConnectedDevice(device: BluetoothDevice?) {
            // Rereads health settings after the connected device changes. 4095 has its low 12 bits
            // set, whereas ConfigCallback passes a single bit.
            requestHealthSettingInfo(4095)
        }
    }
    
    private val healthSettingListener = object : OnRcspEventListener() {
        override fun onHealthSettingChange(device: BluetoothDevice?, info: HealthSettingInfo?) {
            super.onHealthSettingChange(device, info)
            // Only forwards a change when both device and info are non-null. postValue lets this
            // callback run off the main thread.
            if (device != null && info != null) {
                getTag().log(Log.ERROR, "onHealthSettingChange : $device : $info")
                healthSettingInfoData.postValue(info)
            }
        }
    }
    
  private val sedentaryData = ObservableValue<HealthSettingValue>()
  private val sedentaryListener = object : HealthSettingCommand() {
    override fun notifySettingChanged(device: BluetoothDevice, healthSettingValue: HealthSettingValue) {
      getSedentaryLiveData().value = healthSettingValue
    }
  }
    
   private val drinkWaterData = ObservableValue<HealthSettingValue>()
  private val drinkWaterListener = object : DrinkRemindCmd() {
    override fun onSettingParsed(device: BluetoothDevice, healthSettingValue: HealthSettingValue) {
      getDrinkWaterLiveData().value = healthSettingValue
    }
  }
    
    init {
        with(healthOp.rcspOp) {
            registerOnRcspCallback(connectionCallback)
            registerOnRcspEventListener(healthSettingListener)
        }
        
        CustomCmdDispatcher.run {
            registerReceiver(sedentaryListener)
            registerReceiver(drinkWaterListener)
        }
    }
    
    fun fetchHealthSettingInfo(): HealthSettingInfo? {
        // Returns null when there is no device info, and otherwise the healthSettingInfo cached on
        // it.
        with(healthOp.rcspOp.deviceInfo ?: return null) {
            return healthSettingInfo
        }
    }
    
    fun getConnectionLiveData(): ObservableValue<AppConnectionData> = connectionData
    
    fun getSedentaryLiveData(): ObservableValue<HealthSettingValue> = sedentaryData
    
    /**
     * Loads only once. If a value is already present, it is returned unchanged. Otherwise the
     * cached info is read, and the value may become null when no device info exists.
     */
    fun loadHealthSettingInfo(): LiveData<HealthSettingInfo> {
        if (healthSettingInfoData.value == null) {
            with(fetchHealthSettingInfo()) {
                getTag().log(Log.ERROR, "HealthSettingViewModel.healthSettingInfo = $this")
                healthSettingInfoData.value = this
            }
        }
        return healthSettingInfoData
    }
    
    /**
     * Only sends the query. The reply arrives through drinkWaterListener, which updates
     * drinkWaterData.
     */
    fun queryDrinkWaterReminder() {
        CommandSender.send("查询喝水提醒", DrinkRemindCmd.FACTORY.buildQueryCmd())
    }
    
    /**
     * The reply arrives through sedentaryListener, which updates sedentaryData.
     */
    fun querySedentaryReminder() {
        CommandSender.send("查询久坐提醒", HealthSettingCommand.buildQueryCommand())
    }
    
    /**
     * Does nothing when no device is connected. No callback is passed, so results arrive only
     * through healthSettingListener.
     */
    fun requestHealthSettingInfo(i: Int) {
        getTag().log(Log.ERROR, "requestHealthSettingInfo")
        healthOp.connectedDevice?.let { device ->
            healthOp.readHealthSettings(device, i, null)
        }
    }
    
    /**
     * Saves the value first, then sends the command, then updates the observable without waiting
     * for the device to confirm.
     */
    fun setDrinkWaterReminder(drinkWaterValue: HealthSettingValue) {
        DeviceSdk.getInstance().settingsStore.saveDrinkWaterSetting(drinkWaterValue)
        
        val config = DrinkRemindCmd.FACTORY.buildSetCmd(
            drinkWaterValue.status,
            drinkWaterValue.startHour,
            drinkWaterValue.startMin,
            drinkWaterValue.endHour,
            drinkWaterValue.endMin,
            drinkWaterValue.period
        )
        CommandSender.send("设置喝水提醒", config)
        drinkWaterData.value = drinkWaterValue
    }
    
    /**
     * Follows the same save, send and update order as setDrinkWaterReminder, using the sedentary
     * command builder.
     */
    fun setSedentaryReminder(sedentaryValue: HealthSettingValue) {
        DeviceSdk.getInstance().settingsStore.saveSedentarySetting(sedentaryValue)
        
        val config = HealthSettingCommand.buildSettingCommand(
            sedentaryValue.status,
            sedentaryValue.startHour,
            sedentaryValue.startMin,
            sedentaryValue.endHour,
            sedentaryValue.endMin,
            sedentaryValue.period
        )
        CommandSender.send("设置久坐提醒", config)
        sedentaryData.value = sedentaryValue
    }
    
    /**
     * When no device is connected, nothing is sent and callback is never invoked.
     */
    fun configHealthSettings(healthSettingToAttr: IHealthSettingToAttr, callback: OperatCallback?) {
        healthOp.connectedDevice?.let {
            healthOp.configHealthSettings(
                it,
                healthSettingToAttr, unnamed.HealthOptionsViewModel.ConfigCallback(callback,
                    healthSettingToAttr, this)
            )
        }
    }
    
    override fun onCleared() {
        super.onCleared()
        with(healthOp.rcspOp) {
            unregisterOnRcspCallback(connectionCallback)
            unregisterOnRcspEventListener(healthSettingListener)
        }
        CustomCmdDispatcher.run {
            unregisterReceiver(sedentaryListener)
            unregisterReceiver(drinkWaterListener)
        }
    }
  
  /**
   * Passes the device result on to the caller's optional callback and, on success, triggers a
   * reread of the changed setting.
   */
  class ConfigCallback(
    private val callback: OperatCallback?,
    private val healthSettingToAttr: IHealthSettingToAttr,
    private val viewModel: HealthOptionsViewModel
  ) : OnOperationCallback<Boolean> {
    
    override fun onSuccess(result: Boolean?) {
      callback?.onSuccess()
      // After 20 ms on the main handler, rereads only the changed type as a single bit. For
      // example, type 3 gives 1 shl 3 = 8. If toAttr returns null, nothing is reread.
      HandlerManager.getInstance().mainHandler.postDelayed({
        //同步健康设置信息
        (healthSettingToAttr.toAttr() ?: return@postDelayed)
          .run { viewModel.requestHealthSettingInfo(1 shl type) }
      }, 20)
    }
    
    override fun onFailed(e: BaseError?) {
      ToastUtils.show(AppConfig2.getInstance().application, ResourceIds2.operation_failed)
      // Reports -1 when no error object is given.
      callback?.onError(e?.code ?: -1)
    }
  }
}
