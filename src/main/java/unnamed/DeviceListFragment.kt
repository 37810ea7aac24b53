/*
 * Shows saved devices as paged cards with a point indicator, plus a horizontal watch face strip
 * and a vertical function menu for the selected device. onViewCreated builds every adapter through
 * initView before it observes three streams. Connection changes update one card and its battery.
 * Record-list changes choose and save a default selection. Selection changes refresh the function
 * menu, the watch face editability and the watch list. The companion helpers forward to instance
 * methods, to the host activity, or open ContentActivity pages.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.jieli.healthaide.ui.ContentActivity
import com.jieli.jl_rcsp.model.response.TargetInfoResponse
import com.mivira.sdk.bean.device.MiviRaDevice
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import kotlin.Unit

class DeviceListFragment() : DeviceFragment() {
    private lateinit var binding: DeviceListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DeviceListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 顶部点击事件
        view.findViewById<View>(R.id.normal_top_bar)?.setOnClickListener { onTopBarClick(this, it) }
        // initView must run before the observers below are registered, because their callbacks use
        // adapter, watchFuncAdapter and watchFaceAdapter, which initView creates.
        initView()
        // 监听连接状态改变
        deviceViewModel?.connectionState?.observe(viewLifecycleOwner, FunctionObserver { deviceConnectionState: ConnectionState2? ->
            deviceConnectionState ?: return@FunctionObserver
            val status = deviceConnectionState.status
            val changedRecord = deviceConnectionState.record
            val adapter = adapter ?: return@FunctionObserver
            // Finds the changed record among the loaded cards so that only that card is redrawn at
            // the notifyItemChanged call below.
            val index = adapter.getItemPosition(changedRecord)
            val selectedRecord = MiviRaSdk.storage.session().healthStore.selectedDevice
            val selectedAddress = selectedRecord?.device?.mac
            // Uses the record's equals, so a change to a card other than the selected one does not
            // touch the watch face UI.
            val sameRecord = changedRecord == selectedRecord
            logTag.log(Log.DEBUG, "收到连接状态变化[$index] : ${changedRecord.device.mac}, " +
                    "selectedAddress = $selectedAddress, status = $status, same ? $sameRecord")
            // 刷新连接UI
            updateRecordState(this, changedRecord, status)
            // 根据状态刷新设备卡片
            adapter.notifyItemChanged(index)
            // For example, if the selected record goes from Connected to Disconnected,
            // updateWatchUI(false, null) always takes its empty branch and clears the watch face
            // list.
            if (sameRecord && status != ConnectionStatus.Connected) {
                // 选中的设备未连接时刷新表盘UI
                updateWatchUI(false, null)
            }
        })
        // 监听设备列表变化
        deviceViewModel?.recordList?.observe(viewLifecycleOwner, FunctionObserver { list ->
            if (!isFragmentActive) {
                return@FunctionObserver
            }
            list ?: return@FunctionObserver
            val usingIndex = list.usingIndex // 正在被使用的
            val records = list.list
            // indexOfFirst returns -1 when no record is Connecting, and -1 fails the indices check
            // below.
            val connectingIndex = records.indexOfFirst { it.status == ConnectionStatus.Connecting }
            adapter?.setList(records)
            // The dots stay visible for up to 10 records; with 11 or more they are hidden.
            binding.pointIndicatorGuide.visibility = if (records.size > 10) View.GONE else View.VISIBLE
            binding.pointIndicatorGuide.reset()
            val hasDevice = records.isNotEmpty()
            // 是否允许删除设备
            watchFuncAdapter.deleteEnabled = hasDevice
            var currentRecord: MiviRaDeviceRecord? = null
            // 设置默认选中设备
            if (hasDevice) {
                // Priority is usingIndex, then the first Connecting record, then 0. For example,
                // with usingIndex -1 and records [Disconnected, Connecting], connectingIndex is 1,
                // so card 1 is shown.
                val currentIndex = if (usingIndex in records.indices) { // 优先显示正在被使用的设备
                    usingIndex
                } else if (connectingIndex in records.indices) { // 其次显示正在连接的设备
                    connectingIndex
                } else {
                    0
                }
                currentRecord = records[currentIndex]
                logTag.log(Log.DEBUG, "列表中正在被使用的 usingIndex = $usingIndex, connectingIndex = $connectingIndex, " +
                        "currentIndex = $currentIndex, currentRecord = $currentRecord")
                // Pages the guide pager to the chosen card so the visible card matches the saved
                // selection.
                binding.recyclerViewGuide.currentItem = currentIndex
            }
            // Runs even for an empty list, so saveSelectedRecord then receives null.
            saveSelectedRecord(currentRecord)
        })
        // 监听选中设备改变
        MiviRaSdk.storage.session().healthStore.selectedDeviceLiveData.observe(viewLifecycleOwner, FunctionObserver { newRecord: MiviRaDeviceRecord? ->
            val connectedRecord = DeviceRecordCache.getLatestRecord()
            // Counts as connected only when both records exist and their serials match;
            // TextUtils.equals also treats two null serials as equal.
            val connected = if (connectedRecord == null || newRecord == null) false else TextUtils.equals(connectedRecord.device.sn, newRecord.device.sn)
            logTag.log(Log.DEBUG, "当前选中的设备是否连接 ? $connected, 选中的设备 = $newRecord, 连接的设备 = $connectedRecord")
            // 刷新表盘功能开关UI
            updateWatchFuncList(this, newRecord?.device)
            // 根据选中的设备是否已连接来判断表盘图标是否可编辑
            watchFuncAdapter.editable = connected
            watchFaceAdapter?.setConnected(connected)
            binding.textViewFavorite.visibility = if (connected) View.VISIBLE else View.INVISIBLE
            // 根据当前选中设备的变化, 刷新表盘列表
            dialViewModel?.listWatchList("切换了选中状态的record : $newRecord")
            // Recomputes the OTA flag of the function menu for the new selection.
            onRecordUpdated(newRecord)
        })
        // Starts a history sync once every observer is in place, so the list that comes back can
        // fill the cards.
        deviceViewModel?.syncHistoryRecords("Device-onActivityCreated")
    }

    private fun initPageAdapter() {
        val activity = requireActivity()
        // Must run before titleDeviceList gets its adapter in initView, otherwise that strip would
        // be given a null adapter.
        watchFaceAdapter = WatchFacePagerAdapter(activity, watchFaceCallback)
    }

    /**
     * 触发点击标题栏事件
     * 显示添加设备快捷popup
     * @param fragment DeviceListFragment
     * @param view View
     */
    fun onTopBarClick(fragment: DeviceListFragment, view: View) {
        fragment.showAddDevicePopup(view)
    }

    /**
     * The order matters: initEmptyView creates adapter, initPageAdapter creates watchFaceAdapter
     * and initWatchFuncAdapter creates watchFuncAdapter, each just before a view is given it.
     */
    private fun initView() {
        initEmptyView()
        with(binding.recyclerViewGuide) {
            disableItemAnimator(this)
            // Keeps three pages on each side of the current card alive while paging.
            offscreenPageLimit = 3
            registerOnPageChangeCallback(pageChangeListener)
            adapter = this@DeviceListFragment.adapter
        }
        // Binds the dot indicator to the pager so that the dots follow page changes.
        binding.pointIndicatorGuide.setupWithViewPager(binding.recyclerViewGuide)
        initPageAdapter()
        // 表盘列表
        binding.textViewFavorite.setOnClickListener { onWatchFaceListClick(fragment = this@DeviceListFragment, view = it) }
        with(binding.titleDeviceList) {
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            adapter = watchFaceAdapter
        }
        initWatchFuncAdapter()
        with(binding.recyclerViewCommon) {
            layoutManager = LinearLayoutManager(requireActivity())
            val spaceSize = DensityUtils.dp2px(20f)
            addItemDecoration(SpaceItemDecoration(spaceSize, spaceSize))
            adapter = watchFuncAdapter
        }
    }


    /**
     * Set only by initWatchFuncAdapter. Reading it earlier, for example in onRecordUpdated or
     * updateWatchFuncs, throws UninitializedPropertyAccessException.
     */
    private lateinit var watchFuncAdapter: WatchListAdapter
    fun initWatchFuncAdapter() {
        // Null items are ignored. Setting, MapNavigation and GeoFence open pages directly. Any
        // other func that is a MenuType goes to handleFunctionType, and a func that is not is
        // dropped.
        watchFuncAdapter = WatchListAdapter(requireContext()) { item ->
            if (item == null) {
                return@WatchListAdapter
            }
            when (item.func) {
                MenuType.Setting -> ContentActivity.startContentActivity(requireContext(), SettingsFragment::class.java.canonicalName)
                MenuType.MapNavigation -> {
                    ContentActivity.startContentActivity(fragmentStarter.fragment.requireContext(), MapNavigationFragment::class.java.canonicalName)
                }
                MenuType.GeoFence -> {
                    val currentRecord = MiviRaSdk.storage.session().healthStore.selectedDevice
                    val miviraSn = currentRecord?.device?.sn
                    val bundle = Bundle()
                    // The serial is null when nothing is selected, and the page then receives a
                    // null value under this key.
                    bundle.putString("key_geo_fence_sn", miviraSn)
                    ContentActivity.startContentActivity(requireContext(), GeofenceSettingFragment::class.java.canonicalName, bundle)
                }
                else -> (item.func as? MenuType)?.let(::handleFunctionType)
            }
        }
    }

    fun initEmptyView() {
        // Given a root, inflate attaches the header to the throwaway FrameLayout and returns that
        // FrameLayout, so emptyView is the wrapper and the finds below search its children.
        val emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_device_list_header, FrameLayout(requireContext()))
        val addDeviceBtn = emptyView.findViewById<Button>(R.id.add_device_btn)
        val scanDeviceBtn = emptyView.findViewById<Button>(R.id.scan_device_btn)
        (activity as? AddDevicePopupHost)?.run {
            addDeviceBtn.setOnClickListener {
                onAddDeviceClick(addDevicePopupHost = this, view = it)
            }
            scanDeviceBtn.setOnClickListener {
                onScanDeviceClick(addDevicePopupHost = this, view = it)
            }
        }
        val deviceListAdapter = DeviceListAdapter()
        deviceListAdapter.setEmptyView(emptyView)
        deviceListAdapter.setOnItemClickListener(itemClickListener)
        deviceListAdapter.setOnItemChildClickListener(itemChildClickListener)
        // Creates the list adapter that the guide pager is then given in initView.
        adapter = deviceListAdapter
    }


    /**
     * 更新历史设备列表的UI
     * @param item 设备记录
     * @param state 连接状态
     */
    fun updateDeviceRecord(item: MiviRaDeviceRecord, state: ConnectionStatus) {
        // Skips the update when the fragment is not attached, since the view model and adapter
        // must not be used from a detached fragment.
        val validActivity = !isDetached && isAdded
        if (!validActivity) {
            return
        }
        val adapter = adapter ?: return
        // A connection that arrives while no cards are loaded starts a resync so the device can
        // appear in the list.
        if (state == ConnectionStatus.Connected && adapter.data.isEmpty()) {
            // 更新列表
            deviceViewModel?.syncHistoryRecords("Device-updateHistoryDeviceMsg")
        }
        val device = item.connectedDev
        if (state == ConnectionStatus.Connected) {
            val info: TargetInfoResponse? = deviceViewModel?.getDeviceInfo(device)
            if (info != null) {
                // Changes the record in place, and the caller redraws the card after this returns.
                // The battery is left unchanged when no target info is available.
                item.battery = info.quantity
            }
        }
    }

    /**
     * 更新表盘功能列表
     * @param nedevice 当前设备信息
     */
    fun updateWatchFuncs(nedevice: MiviRaDevice?) {
        val card = nedevice?.functionCard
        val onOff1 = nedevice?.watchFuncOnOff
        // With no device, the card and on/off values are null and the type falls back to 0, and
        // the filter result still replaces the menu items.
        val miviraType = nedevice?.miviraType ?: 0
        val list = WatchFuncFilter<PageCommonItem>().filterAll(WatchFuncMappings.getInstance(), onOff1, card, miviraType)
        watchFuncAdapter.items = list
    }

    /**
     * 更新表盘界面UI
     * @param isConnected 是否连接
     * @param device 蓝牙设备
     */
    fun updateWatchUI(isConnected: Boolean, device: BluetoothDevice?) {
        val watchInit = dialViewModel?.isDeviceSupported(device) ?: false
        // The watch list is reloaded only when the device is connected and the dial view model
        // supports it; in any other case it is cleared with an empty list.
        val valid = isConnected && watchInit
        logTag.log(Log.DEBUG, "updateWatchUI : isConnected ? $isConnected, isWatchInit ? $watchInit, valid ? $valid")
        if (valid) {
            dialViewModel?.listWatchList("Device-updateWatchUI")
        } else {
            updateEmptyView(false, ArrayList())
        }
    }

    override fun onRecordUpdated(record: MiviRaDeviceRecord?) {
        watchFuncAdapter.showOta = isFirmwareUpdateAvailable(record)
    }

    /**
     * Static helpers that act on a given fragment or host instance.
     */
    companion object {
        fun create() = DeviceListFragment()

        /**
         * 更新记录的状态
         * @param ds 设备列表页面
         * @param record 记录信息
         * @param status 状态
         */
        fun updateRecordState(ds: DeviceListFragment, record: MiviRaDeviceRecord, status: ConnectionStatus) {
            ds.updateDeviceRecord(record, status)
        }

        /**
         * 更新功能列表(显示/隐藏)
         * @param ds 设备列表页面
         * @param nedevice 当前连接的新纪元设备实体
         */
        fun updateWatchFuncList(ds: DeviceListFragment, nedevice: MiviRaDevice?) {
            ds.updateWatchFuncs(nedevice)
        }

        /**
         * 添加设备点击事件
         * @param addDevicePopupHost PopupWindow添加设备快捷方式的宿主
         * @param view View
         */
        fun onAddDeviceClick(addDevicePopupHost: AddDevicePopupHost, view: View) {
            addDevicePopupHost.showAddDevice()
        }

        /**
         * 搜索设备点击事件
         * @param addDevicePopupHost PopupWindow添加设备快捷方式的宿主
         * @param view View
         */
        fun onScanDeviceClick(addDevicePopupHost: AddDevicePopupHost, view: View) {
            addDevicePopupHost.startScan()
        }

        /**
         * 表盘列表控件点击事件
         * @param fragment DeviceListFragment
         * @param view View
         */
        fun onWatchFaceListClick(fragment: DeviceListFragment, view: View) {
            // 点击跳转到表盘列表页
            val currentRecord = MiviRaSdk.storage.session().healthStore.selectedDevice
            // Nothing opens when no device is selected.
            currentRecord ?: return
            val deviceId = currentRecord.device.sn
            logTag.log(Log.DEBUG, "显示表盘列表 : $deviceId")
            // The target page reads the serial under the "sn" key.
            val bundle = bundleOf("sn" to deviceId)
            ContentActivity.startContentActivity(fragment.requireContext(), WatchFaceListFragment::class.java.canonicalName, bundle)
        }
    }
}
