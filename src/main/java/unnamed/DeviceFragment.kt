/*
 * Abstract base for a device screen that keeps a pager of device records and a watch-face list in
 * step with connection, reconnect, battery, step and firmware events. onViewCreated attaches
 * observers to the device view model, the dial view model and shared live data. Each observer
 * feeds refreshRecordItem, the reconnect dialog helpers, or overridable hooks such as
 * onRecordChanged, onRecordUpdated and onStepDataReady. Until a subclass assigns adapter,
 * watchFaceAdapter and emptyView, the handlers that touch them skip their list and view work. One
 * lazily created reconnect dialog is shared by the start, cancel and finish paths, and its
 * reference is cleared on every dismissal.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.ui.entity.Battery
import com.mivira.sdk.bean.ui.entity.StepEntity
import java.util.Locale

abstract class DeviceFragment : AbstractDeviceFragment() {

    // 设备记录列表适配器
    var adapter: RecordAdapter? = null

    // 表盘列表适配器
    var watchFaceAdapter: WatchFaceListView<out BaseViewHolder2>? = null

    /**
     * Saves the record on the newly selected page only when it is a different device from the
     * health view model's selected one. Devices are compared by serial number. Both sides null
     * means no change. Exactly one null counts as a change, so saveSelectedRecord can receive
     * null.
     */
    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val adapter = adapter ?: return
            // getItemOrNull yields null for a position outside the list instead of throwing.
            val record = adapter.getItemOrNull(position) as MiviRaDeviceRecord?
            val selected = SdkManager.getInstance().healthDataViewModel.selectedDevice
            val changed = if (selected == null && record == null) {
                false
            } else if (selected == null || record == null) {
                true
            } else {
                // The serial numbers are compared, not the objects, so a different record instance
                // for the same device leaves the selection untouched.
                !TextUtils.equals(selected.getDevice().sn, record.getDevice().sn)
            }
            logTag.log(Log.DEBUG, "连接记录选中 : $position : $record, changed ? $changed")
            if (changed) {
                saveSelectedRecord(record)
            }
        }
    }

    // 设备列表点击监听
    val itemClickListener = object : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The fragment's own adapter is read rather than the callback's parameter. getItem
            // throws for a stale or invalid position, and that is turned into null so the click is
            // dropped.
            val record = try {
                this@DeviceFragment.adapter?.getItem(position) as MiviRaDeviceRecord?
            } catch (ignored: Exception) {
                null
            }
            if (record == null) {
                return
            }
            logTag.log(Log.DEBUG, "itemClick : $record")
            fragmentStarter.select(record)
        }
    }

    // 设备列表内部按钮点击监听
    val itemChildClickListener = object : OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val record = try {
                this@DeviceFragment.adapter?.getItem(position) as MiviRaDeviceRecord?
            } catch (ignored: Exception) {
                null
            }
            if (record == null) {
                return
            }
            logTag.log(Log.DEBUG, "childClick : $record")
            val status = record.status
            val mac = record.device.mac
            // A disconnected device goes through the permission request before reconnecting. A
            // device that is already connecting only shows the dialog, so no second attempt
            // starts. Any other status opens the device just like a row click.
            when (status) {
                ConnectionStatus.Disconnected -> {
                    logTag.log(Log.DEBUG, "触发重连的设备是 : mac = $mac")
                    requestReconnectPermissions(record)
                }
                ConnectionStatus.Connecting -> {
                    logTag.log(Log.DEBUG, "正在执行连接 : mac = $mac")
                    showReconnectDialog()
                }
                else -> fragmentStarter.select(record)
            }
        }
    }

    // 表盘列表的点击回调
    val watchFaceCallback = object : ItemClickListener<WatchFace?> {
        override fun onItemClick(watchFace: WatchFace?) {
            watchFace ?: return
            val watchFile = watchFace.watchFile ?: return
            val selected = SdkManager.getInstance().healthDataViewModel.selectedDevice
            val connected = DeviceRecordCache.getLatestRecord()
            // Watch-face actions run only while the latest connected record and the selected
            // device share a serial number; otherwise the click is logged and ignored.
            if (connected == null || selected == null || !TextUtils.equals(connected.device.sn, selected.device.sn)) {
                logTag.log(Log.DEBUG, "设备未连接, 点击功能不可用 : selected = $selected, connected = $connected")
                return
            }
            // Only localStatus 2 triggers an update through watchFaceUpdater. Status 3 and every
            // other value only write a log line.
            when (watchFace.localStatus) {
                2 -> {
                    watchFaceUpdater.updateWatchFace(selected, watchFace, watchFile)
                }
                3 -> logTag.log(Log.DEBUG, "当前正在使用的就是这个表盘, 不用操作")
                else -> logTag.log(Log.DEBUG, "安装新表盘, 忽略此操作")
            }
        }
    }

    // 重连弹窗的回调
    private val reconnectCallback: ReconnectDialog.CancelListener =
        object : ReconnectDialog.CancelListener {

            // Stops the reconnect in the view model first, then dismisses. Dismissing also
            // detaches this listener and drops the dialog reference.
            override fun onCancel() {
                Logger.t("Reconnect").log(Log.DEBUG, "取消重连.clicked")
                deviceViewModel?.cancelReconnect()
                dismissReconnectDialog()
            }
        }

    // 重连弹窗
    private var reconnectDialog: ReconnectDialog? = null

    // 设备已连接且有表盘时显示的视图
    var emptyView: View? = null

    override fun onDeviceSelected(record: MiviRaDeviceRecord) {
        super.onDeviceSelected(record)
        // The record is marked Connecting right away, so its row shows the connecting state before
        // any connection event arrives.
        record.status = ConnectionStatus.Connecting
        refreshRecordItem(record)
    }

    fun disableItemAnimator(viewPager2: ViewPager2) {
        try {
            // ViewPager2 holds its pages in an inner RecyclerView at child index 0. Turning off
            // change animations there stops pages from cross-fading each time notifyItemChanged
            // rebinds them on a status or battery update.
            val child = viewPager2.getChildAt(0)
            val rv = child as? RecyclerView
            val animator = rv?.itemAnimator
            when (animator) {
                is SimpleItemAnimator -> {
                    animator.supportsChangeAnimations = false
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //APP内部连接上手环 持有的对象发生变化
    open fun onRecordChanged(record: MiviRaDeviceRecord) {

    }

    open fun onRecordUpdated(record: MiviRaDeviceRecord?) {}

    // 指定位置的设备状态发生变化的时候, 更新其UI
    fun refreshRecordItem(record: MiviRaDeviceRecord?) {
        record ?: return
        try {
            val adapter = adapter ?: return
            // The row is found by looking the record up in the adapter. Any exception from the
            // lookup or the notify is logged and swallowed, so a status update never crashes the
            // screen.
            val position = adapter.getItemPosition(record)
            adapter.notifyItemChanged(position)
        } catch (ignored: Exception) {
            logTag.log(Log.ERROR, "更新列表失败 : ${ignored.message} : $record")
        }
    }

    // 显示添加设备的弹出菜单
    fun showAddDevicePopup(view: View) {
        (activity as? AddDevicePopupHost)?.showAddDevicePopWindow(view)
    }

    /**
     * All four observers are bound to viewLifecycleOwner, so this must run only while the
     * fragment's view exists. The observers are removed automatically when the view is destroyed.
     */
    fun observeViewModel(viewModel: DeviceViewModel2) {
        // 设备添加失败
        viewModel.addFailure.observe(viewLifecycleOwner) { state: ConnectState? ->
            if (state == null) {
                return@observe
            }
            // Each ConnectState type maps to its own string. A Failure message includes the detail
            // text and the numeric code.
            val message = when (state) {
                ConnectState.HttpFailure ->
                    getString(R.string.common_network_error)
                ConnectState.ServerFailure -> {
                    val appName = getString(R.string.app_name)
                    getString(R.string.watch_device_waring, appName)
                }
                is ConnectState.Failure -> {
                    val code: Int = state.code
                    val detail: String = state.message
                    getString(R.string.connection_error, detail, code.toString())
                }
            }
            FragmentHelper.showMessage(this@DeviceFragment, message)
            // Setting the value back to null consumes the failure, so re-observing does not show
            // the message again. The null check above skips that reset emission.
            viewModel.addFailure.value = null
        }
        // 监听重连事件, 更新列表和重连弹窗
        viewModel.reconnectState.observe(viewLifecycleOwner) { connEvent: ConnectEvent? ->
            if (connEvent == null) {
                return@observe
            }
            val adapter: RecordAdapter = adapter ?: return@observe
            // 更新设备在列表中的UI显示
            val result: ConnectResult = connEvent.result
            val connectRecord: MiviRaDeviceRecord = connEvent.record ?: return@observe
            // Connecting maps to Connecting and OK maps to Connected. Every other result marks the
            // record Disconnected.
            val status: ConnectionStatus? = when (result) {
                ConnectResult.Connecting -> ConnectionStatus.Connecting
                ConnectResult.OK -> ConnectionStatus.Connected
                else -> ConnectionStatus.Disconnected
            }
            connectRecord.setStatus(status)
            val position = adapter.getItemPosition(connectRecord)
            // The range check skips the notify when the record is not in the list, which gives a
            // position outside 0 until itemCount.
            if (position in 0 until adapter.itemCount) {
                adapter.notifyItemChanged(position)
            }
            // A Start event opens the dialog and returns before the dismissal below. Every other
            // event closes the dialog, and only Failed and Disconnected also show a toast.
            if (connEvent is ConnectEvent.Start) {
                showReconnectDialog()
                return@observe
            }
            // 结束重连状态
            dismissReconnectDialog()
            // 显示连接失败的提示
            when (connEvent) {
                is ConnectEvent.Failed -> {
                    ToastUtils.showToast(requireContext(), R.string.common_not_connect)
                }
                is ConnectEvent.Disconnected -> {
                    val context: Context = requireContext()
                    val msg: String = DisconnectMessages.getDisconnectMessage(context, connEvent)
                    ToastUtils.showToastMessage(requireContext(), msg)
                }
                else -> {
                }
            }
        }
        // 监听当前连接设备的信息是否发生变化
        viewModel.propertyUpdate.observe(viewLifecycleOwner) { update: DeviceEvent ->
            logTag.log(Log.DEBUG, "当前状态发生变化的设备 changedRecordLD = $update")
            when (update) {
                is DeviceEvent.FirmwareVersion -> {
                    val changedRecord: MiviRaDeviceRecord = update.record
                    val force: Boolean = update.mustFlag
                    // Only events for the currently selected device, matched by serial number, are
                    // handled; the rest are ignored.
                    val record = SdkManager.getInstance().healthDataViewModel.selectedDevice ?: return@observe
                    val macSame = TextUtils.equals(changedRecord.device.sn, record.device.sn)
                    if (macSame) {
                        val show: Boolean = isFirmwareUpdateAvailable(changedRecord)
                        onRecordUpdated(changedRecord)
                        // onRecordUpdated runs whenever the serial numbers match. The confirm
                        // dialog appears only when an update is available and the event also
                        // demands it.
                        if (show && force) {
                            // 强制升级时弹出确认框
                            FragmentHelper.showConfirm(this@DeviceFragment) { _, dialog ->
                                dismissReconnectDialog()
                                dialog.dismiss()
                                upgradeDevice()
                            }
                        }
                    }
                }
                is DeviceEvent.Battery2 -> {
                    refreshRecordItem(update.record)
                }
            }
        }
        viewModel.connectionState.observe(viewLifecycleOwner) { wr: ConnectionState2? ->
            if (wr == null) {
                return@observe
            }
            val status: ConnectionStatus? = wr.status
            val record = wr.record
            logTag.log(Log.INFO, "$status of $record")
            // The reconnect dialog closes on either final state, but only a Connected state with a
            // record reaches onRecordChanged.
            if (status == ConnectionStatus.Connected || status == ConnectionStatus.Disconnected) {
                dismissReconnectDialog()
            }
            if (status == ConnectionStatus.Connected && record != null) {
                onRecordChanged(record)
            }
        }
    }

    /**
     * Returns true only for the latest connected record with a known, lower firmware code. Server
     * 120 and device 115 gives true. Device 0 gives false because the version is unknown. Equal
     * codes give false.
     */
    open fun isFirmwareUpdateAvailable(record: MiviRaDeviceRecord?): Boolean {
        val connected: MiviRaDeviceRecord? = DeviceRecordCache.getLatestRecord()
        val isSame = connected != null && record != null &&
                TextUtils.equals(connected.device.sn, record.device.sn)
        if (!isSame || record == null) {
            return false
        }
        val serverFirmware: Int = record.firmwareVersionCodeServer
        val currentFirmware: Int = record.device.firmwareVersionCode
        if (currentFirmware == 0) { // 设备版本未知时不提示更新
            return false
        }
        return serverFirmware > currentFirmware
    }

    // 页面初始化之后开始观察数据
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null view model means its observers are simply never attached for this view.
        deviceViewModel?.also {
            observeViewModel(it)
        }
        dialViewModel?.also {
            observeWatchFaces(it)
        }
        observeDeviceState()
    }

    fun observeDeviceState() {
        // 当前在使用的设备
        DeviceRecordCache.getRecordLiveData().observe(viewLifecycleOwner) { connectedRecord ->
            logTag.log(Log.DEBUG, "当前连接的设备发生变化 connectedRecord = $connectedRecord")
            // Refreshes the row of whichever record the cache now reports as connected.
            refreshRecordItem(connectedRecord)
        }
        val dataViewModel = SdkManager.getInstance().healthDataViewModel
        dataViewModel.batteryLiveData.observe(viewLifecycleOwner) { battery: Battery? ->
            battery ?: return@observe
            logTag.log(Log.DEBUG, "DeviceFragment收到电量更新 : $battery")
            // 更新列表中对应的设备
            refreshRecordItem(battery.record)
        }
        dataViewModel.stepLiveData.observe(viewLifecycleOwner) { step: StepEntity? ->
            step ?: return@observe
            Logger.t("HealthData").log(Log.INFO, "stepLiveData.observe : $step")
            onStepsUpdated(step)
        }
        // Switching units re-formats the last step value at once, without waiting for new step
        // data.
        UnitSettings.getInstance().unitTypeLiveData.observe(viewLifecycleOwner) { unitType: Int? ->
            Logger.t("HealthData").log(Log.INFO, "进制切换 : $unitType")
            val step = dataViewModel.stepLiveData.value
            if (step != null) {
                onStepsUpdated(step)
            }
        }
    }

    // ui刷新步数数据
    open fun onStepsUpdated(stepEntity: StepEntity) {
        val steps = stepEntity.steps
        // A count of zero or less is shown as "--". Calories below use the same rule.
        val stepText = if (steps <= 0) "--" else "" + steps
        val energy = stepEntity.heatQuantity
        val heatQuantity = if (energy <= 0) "--" else "" + energy
        val distance = stepEntity.distance
        var distanceText = "--"
        val unitType = UnitSettings.getInstance().unitType
        val unitNameRes = UnitStrings.getUnitNameRes(UnitConverter.DistanceUnit.KM, unitType)
        val converterFactory = KMUnitConverter()
        val converter = converterFactory.getConverter(unitType)
        if (distance > 0) {
            // The distance is divided by 1000.0 before conversion, so 2500 enters the converter as
            // 2.5. A distance of zero or less stays "--".
            val number = converter.toMetric(distance / 1000.0)
            // Locale.CHINA gives a dot as the decimal separator and two fractional digits, for
            // example "2.50".
            distanceText = String.format(Locale.CHINA, "%.2f", number)
        }
        val distanceUnit = getString(unitNameRes)
        Logger.t("HealthData").log(Log.DEBUG, "收到step数据 步数=${steps}=${stepText}, 能量=${energy}=${heatQuantity}, 距离=${distance}=${distanceText} $distanceUnit")
        onStepDataReady(stepEntity, stepText, heatQuantity, distanceText, distanceUnit)
    }

    /**
     * Subclass hook that receives the ready-made display strings and the unit label. It does
     * nothing by default.
     */
    open fun onStepDataReady(
        stepEntity: StepEntity,
        stepStr: String,
        kcalStr: String,
        distanceStr: String,
        distanceUnit: String
    ) {
    }

    // 显示重连弹窗
    fun showReconnectDialog() {
        // The fragment is not attached here, so its childFragmentManager cannot be used and the
        // call returns without showing anything.
        if (isDetached || !isAdded) {
            return
        }
        // An existing dialog is reused. The cancel listener is set again on every call, because
        // dismissal clears it.
        val dialog = reconnectDialog ?: ReconnectDialog.newInstance(false).also {
            reconnectDialog = it
        }
        dialog.setOnCancelListener(reconnectCallback)
        // The isShow check keeps repeated Start or Connecting events from showing the same dialog
        // twice.
        if (!dialog.isShow) {
            dialog.show(childFragmentManager, LoadingDialog::class.java.simpleName)
        }
    }

    // 当重连结束方法和连接成功的时候, 弹窗都需要结束
    fun dismissReconnectDialog() {
        if (isDetached || !isAdded) {
            return
        }
        reconnectDialog?.also {
            it.setOnCancelListener(null)
            if (it.isShow) {
                it.dismiss()
            }
        }
        // The reference is cleared even when nothing was showing, so the next show builds a fresh
        // dialog.
        reconnectDialog = null
    }

    // 监听表盘数据, 排序后更新表盘列表
    fun observeWatchFaces(viewModel: WatchFaceViewModel) {
        viewModel.watchFaceLiveData.observe(viewLifecycleOwner) { data ->
            data ?: return@observe
            val localList = data.localList
            // sortWith sorts localList in place, so the list held by the live data is reordered
            // too.
            localList.sortWith(WatchFaceComparator())
            // 判断当前是否已经连接
            val connected = viewModel.deviceRecordLiveData.value?.status == ConnectionStatus.Connected
            updateEmptyView(connected, localList)
        }
    }

    // 当本地数据排序完成, 使用其更新表盘列表的UI显示
    // 包括判断设备连接状态, 判断是否显示表盘区域
    fun updateEmptyView(connected: Boolean, watchList: List<WatchFace>) {
        if (isDetached || !isAdded) {
            return
        }
        // 设备已连接且列表不为空时显示
        emptyView?.apply {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            visibility = if (connected && watchList.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        }
        // The adapter gets the sorted list even while the view is hidden, so it is already filled
        // when the view becomes visible.
        watchFaceAdapter?.setData(watchList)
    }
}
