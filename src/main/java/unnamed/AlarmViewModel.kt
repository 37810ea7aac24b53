/*
 * Keeps the device's alarm list and default bell list as observable values, which an RCSP event
 * listener updates; the listener is registered at construction and unregistered in onCleared.
 * Reads, deletes and saves go through RTCOpImpl to the watch manager's target device, and each one
 * returns quietly when there is no such device. Read calls do not return data directly: the
 * device's reply comes back through the listener, which posts the new values. Reading and writing
 * bell arguments depends on the alarm expand flag, and buildNewAlarm picks a free slot from the
 * cached alarm list.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.jieli.jl_filebrowse.interfaces.OperatCallback
import com.jieli.jl_rcsp.impl.RTCOpImpl
import com.jieli.jl_rcsp.interfaces.OnOperationCallback
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspEventListener
import com.jieli.jl_rcsp.model.base.BaseError
import com.jieli.jl_rcsp.model.command.AlarmExpandCmd
import com.jieli.jl_rcsp.model.device.AlarmBean
import com.jieli.jl_rcsp.model.device.AlarmListInfo
import com.jieli.jl_rcsp.model.device.DefaultAlarmBell
import com.mivira.sdk.bean.alarm.BellInfo
import com.jieli.jl_rcsp.model.device.DeviceInfo
import java.util.Calendar

/**
 * 闹钟列表
 * 包括闹钟的保存
 *
 */
class AlarmViewModel : DeviceViewModel2() {

    /**
     * Holds the last list posted by onAlarmListChange; buildNewAlarm reads it to find an unused
     * slot index.
     */
    val alarmListLiveData = ObservableValue<AlarmListInfo>()

    /**
     * 默认的铃声列表
     */
    val bellListLiveData = ObservableValue<List<BellInfo>>()

    /**
     * Built from watchManager; readDefaultBellList uses its connectedDevice, while every other
     * operation targets watchManager.targetDevice.
     */
    val rcspOp = RTCOpImpl(watchManager)

    private val rcspListener = object : OnRcspEventListener() {
        // Turns each device bell into a BellInfo with its index and name and a false flag; a null
        // list posts an empty list, not null.
        override fun onAlarmDefaultBellListChange(device: BluetoothDevice?, bellList: List<DefaultAlarmBell>?) {
            val list = mutableListOf<BellInfo>()
            if (null != bellList) {
                for (bell in bellList) {
                    list.add(BellInfo(bell.getIndex(), bell.getName(), false))
                }
            }
            bellListLiveData.postValue(list)
        }

        // Whatever the device sends is posted as is, including null.
        override fun onAlarmListChange(device: BluetoothDevice?, alarmList: AlarmListInfo?) {
            alarmListLiveData.postValue(alarmList)
        }
    }

    /**
     * Registered once per instance and paired with the unregister call in onCleared.
     */
    init {
        watchManager.registerOnRcspEventListener(rcspListener)
    }

    /**
     * 根据默认闹钟列表新建闹钟
     */
    fun buildNewAlarm(): AlarmBean {
        // No index is set when the alarm list has not been loaded yet, when all five slots are
        // taken, or when marking the slots throws.
        val alarmBean = AlarmBean()
        alarmListLiveData.getValue()?.let { alarmList ->
            try {
                val list = alarmList.alarmBeans
                val used = BooleanArray(5)
                for (i in used.indices) {
                    used[i] = false
                }
                //标记被使用的闹钟索引
                for (alarm in list) {
                    // Marks each used slot. For example, alarms at 0, 1 and 3 make the next loop
                    // pick 2. An index outside 0..4 throws, and the empty catch absorbs it before
                    // any index is chosen.
                    used[alarm.index.toInt()] = true
                }
                //找出为被使用的闹钟索引
                for (i in used.indices) {
                    if (!used[i]) {
                        alarmBean.setIndex(i.toByte())
                        break
                    }
                }
            } catch (e: Exception) {
            }
        }
        val context = AppHolder.getInstance().getApplication()
        alarmBean.setName(MiviRaSdk.getInstance().userCache().getSavedUserInfo()?.nickName ?: "")
        val calendar = Calendar.getInstance()
        // The new alarm defaults to the current local hour and minute.
        alarmBean.setHour(calendar.get(Calendar.HOUR_OF_DAY).toByte())
        alarmBean.setMin(calendar.get(Calendar.MINUTE).toByte())
        //闹钟版本
        alarmBean.setVersion(1)
        //闹钟是否启用
        alarmBean.setOpen(true)
        //铃声名称
        val bellName = bellListLiveData.getValue()?.firstOrNull()?.getName()
        // Uses the name of the first default bell, or an empty string if the bell list is not
        // loaded, with bell type 0 and cluster 0.
        alarmBean.setBellName(bellName ?: "").setBellType(0.toByte())
            .setBellCluster(0)
        return alarmBean
    }

    fun deleteAlarm(alarmBean: AlarmBean) {
        deleteAlarm(alarmBean, null)
    }

    /**
     * 删除闹钟
     */
    fun deleteAlarm(alarmBean: AlarmBean, callback: OperatCallback?) {
        // With no target device, the method returns without calling the callback.
        val device = watchManager.targetDevice ?: return
        rcspOp.deleteAlarm(device, alarmBean, object : OnOperationCallback<Boolean?> {
            override fun onSuccess(b: Boolean?) {
                logger2.log(Log.DEBUG, "删除闹钟.onSuccess : $b")
                // Reads the list again so that onAlarmListChange refreshes alarmListLiveData after
                // the delete.
                readAlarmList(null)
                callback?.onSuccess()
            }

            override fun onFailed(e: BaseError?) {
                logger2.log(Log.ERROR, "删除闹钟.onFailed : $e")
                // A null error is reported as code 0.
                val code = e?.code ?: 0
                callback?.onError(code)
            }
        })
    }

    fun isAlarmExpandSupported(): Boolean {
        val info: DeviceInfo? = watchManager.getDeviceInfo(watchManager.targetDevice)
        // Checks bit 0 of the flag: a flag of 3 gives true, and a flag of 2 gives false.
        return info != null && (info.alarmExpandFlag and 1) == 1
    }

    /**
     * 获取默认铃声列表
     */
    fun readDefaultBellList(callback: OnOperationCallback<Boolean?>) {
        // Returns without calling the callback when no device is connected.
        val connectedDevice = rcspOp.connectedDevice ?: return
        rcspOp.readAlarmDefaultBellList(connectedDevice, callback)
    }

    /**
     * 读取设备闹钟列表信息
     */
    fun readAlarmList(callback: OnOperationCallback<Boolean>?) {
        val device = watchManager.targetDevice ?: return
        rcspOp.readAlarmList(device, callback)
    }

    /**
     * 获取铃声信息
     */
    fun readBellArgs(bean: AlarmBean, callback: ResultCallback<AlarmExpandCmd.BellArg?>?) {
        // When expansion is unsupported, this returns without calling the callback, whereas
        // setBellArg reports success in that case.
        if (!isAlarmExpandSupported()) return
        val device = watchManager.targetDevice ?: return
        // Turns the slot index into a bit mask: index 2 becomes 1 shl 2 = 4.
        val index = 1 shl bean.index.toInt()
        rcspOp.readAlarmBellArgs(device, index.toByte(), BellArgCallback(callback))
    }

    /**
     * 设置铃声信息
     */
    fun setBellArg(arg: AlarmExpandCmd.BellArg?, callback: ResultCallback<Boolean?>?) {
        // Unsupported devices count as a success, so a caller saving an alarm can go on.
        if (!isAlarmExpandSupported()) {
            callback?.onSuccess(true)
            return
        }
        if (null == arg) {
            callback?.onSuccess(false)
            return
        }
        // With no target device, no callback result is delivered.
        val device = watchManager.targetDevice ?: return
        rcspOp.setAlarmBellArg(device, arg, SaveBellCallback(callback))
    }

    /**
     * 添加或者更新闹钟
     */
    fun saveAlarm(alarmBean: AlarmBean, callback: ResultCallback<Boolean>?) {
        logger2.log(Log.DEBUG, "更新闹钟 : $alarmBean")
        val device = watchManager.targetDevice ?: return
        // UpdateAlarmCallback turns the device reply into true or false for the caller.
        rcspOp.addOrModifyAlarm(device, alarmBean, UpdateAlarmCallback(callback))
    }

    override fun onCleared() {
        super.onCleared()
        watchManager.unregisterOnRcspEventListener(rcspListener)
    }

    /**
     * Only the first argument in the list is delivered. An empty or null list goes through
     * onFailed with code 4097, so every failure reaches the caller as onSuccess(null).
     */
    class BellArgCallback(private val callback: ResultCallback<AlarmExpandCmd.BellArg?>?) :
        OnOperationCallback<MutableList<out AlarmExpandCmd.BellArg>> {
        override fun onSuccess(argList: MutableList<out AlarmExpandCmd.BellArg>?) {
            logger2.log(Log.DEBUG, "读取铃声信息.onSuccess : $argList")
            if (argList.isNullOrEmpty()) {
                onFailed(BaseError(4097, "data is null"))
                return
            }
            callback?.onSuccess(argList[0])
        }

        override fun onFailed(e: BaseError?) {
            logger2.log(Log.ERROR, "读取铃声信息.onFailed : $e")
            callback?.onSuccess(null)
        }
    }

    /**
     * Passes the device's boolean through unchanged, and any failure becomes false.
     */
    class SaveBellCallback(private val callback: ResultCallback<Boolean?>?) : OnOperationCallback<Boolean?> {
        override fun onSuccess(b: Boolean?) {
            logger2.log(Log.DEBUG, "保存闹钟.onSuccess : $b")
            callback?.onSuccess(b)
        }

        override fun onFailed(e: BaseError?) {
            logger2.log(Log.ERROR, "保存闹钟.onFailed : $e")
            callback?.onSuccess(false)
        }
    }

    /**
     * Reports true on any success, whatever value the device returns.
     */
    class UpdateAlarmCallback(private val callback: ResultCallback<Boolean>?) : OnOperationCallback<Boolean?> {
        override fun onSuccess(b: Boolean?) {
            logger2.log(Log.DEBUG, "更新闹钟.onSuccess : $b")
            callback?.onSuccess(true)
        }

        override fun onFailed(e: BaseError?) {
            logger2.log(Log.ERROR, "更新闹钟.onFailed : $e")
            callback?.onSuccess(false)
        }
    }

    companion object {
        /**
         * Kept in the companion so the nested callback classes can log without an outer instance.
         */
        val logger2: Logger = LogFactory.tag("Alarm")
    }
}
