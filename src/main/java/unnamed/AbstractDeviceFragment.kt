/*
 * Base fragment for device screens. It wires device and watch-face view models, a navigator and
 * result launchers in onViewCreated, and it watches the session's selected device.
 * handleFunctionType is the menu entry point: it checks the connection, lets subclasses intercept,
 * then routes to navigation, dialogs or commands. Connecting passes through a battery-optimization
 * prompt, whose result launcher finishes the connection using the sn and mac stored in fields.
 * Reconnecting and message sync each ask for runtime permissions first, then for Bluetooth or
 * notification-listener access, before acting. Members that use fragmentStarter or the view models
 * need onViewCreated to have run first.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import com.jieli.bluetooth_connect.util.BluetoothUtil
import com.jieli.healthaide.ui.ContentActivity
import com.jieli.healthaide.ui.device.ai.ChatActivity
import com.jieli.jl_dialog.Jl_Dialog
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.dialog.DefaultDialog
import com.mivira.fit.capture.CameraActivity
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.face.WatchFaceFile
import unnamed.CustomCommands.buildDefaultCmd

/**
 * 设备页面统一能力基类。
 */
@SuppressLint("MissingPermission")
abstract class AbstractDeviceFragment : BaseViewModelFragment(), NetworkMonitor.Listener {
    companion object {
        val logTag = Logger.tag("Device")
    }

    /**
     * Null until onViewCreated. It comes from the activity's ViewModelProvider, so other fragments
     * asking that provider for the same class get this instance. dialViewModel is scoped to this
     * fragment only.
     */
    var deviceViewModel: DeviceViewModel2? = null
    var dialViewModel: WatchFaceViewModel? = null
    /**
     * Assigned in onViewCreated. Using it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentStarter: DeviceNavigator

    /**
     * Registered in onViewCreated. Its callback re-checks listener access after the user returns
     * from system settings and enables notifications only if access is now on.
     */
    protected lateinit var notificationSettingLauncher: ActivityResultLauncher<Intent>

    /**
     * 开启蓝牙
     */
    protected val btEnableLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BtEnableResult)

    //Android 6.0 以上 忽略电量优化
    var pendingSn: String = ""
    var tempMac: String = ""

    /**
     * Any result other than OK leaves the device unconnected; nothing retries.
     */
    val tempMacLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            Log.e("Nomad", "忽略电量优化 resultCode = ${it.resultCode}")
            // -1 即 RESULT_OK
            if (it.resultCode == -1) {
                fragmentStarter.connectDevice(pendingSn, tempMac)
            }
        }

    val watchFaceUpdater = WatchFaceUpdater()

    /**
     * Hook that reconnect calls just before asking the view model to reconnect. It does nothing by
     * default.
     */
    open fun onDeviceSelected(record: MiviRaDeviceRecord) {
    }

    /**
     * Without location permission the user is sent to app settings and nothing else happens. With
     * Bluetooth off, only the enable request is made; the record is not retried here.
     */
    protected fun reconnect(record: MiviRaDeviceRecord) {
        if(!PermissionChecks.hasLocationPermission(context)){
            showPermissionSettings()
            return
        }
        if (BluetoothUtil.isBluetoothEnable()) {
            onDeviceSelected(record)
            deviceViewModel?.reconnect(record)
        } else {
            AppConfig2.instance.bluetooth().enableBluetooth("AbstractDevice.reconnect",btEnableLauncher)
        }
    }

    /**
     * Builds the permission list by platform level. On Android 12 (S) and later it holds scan,
     * connect, fine and coarse location, and the scan wording is used. Below that, only the two
     * location permissions and the location wording are used.
     */
    protected fun requestReconnectPermissions(historyRecord: MiviRaDeviceRecord) {
        val positiveText = getString(R.string.app_confirm)
        val negativeText = getString(R.string.cancel)
        var explainRes = R.string.explain_location
        var forwardRes = R.string.forward_location
        val beSystBatter = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            beSystBatter.add(Manifest.permission.BLUETOOTH_SCAN)
            beSystBatter.add(Manifest.permission.BLUETOOTH_CONNECT)
            explainRes = R.string.explain_bluetooth_scan
            forwardRes = R.string.forward_bluetooth_scan
        }
        beSystBatter.add(Manifest.permission.ACCESS_FINE_LOCATION)
        beSystBatter.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        val explainMessage = getString(explainRes)
        // The forward-to-settings text is filled with the app name, formatted through
        // app_name_template.
        val forwardMessage = getString(
            forwardRes,
            getString(R.string.app_name_template, getString(R.string.app_name))
        )
        PermissionX.init(this)
            .permissions(beSystBatter)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                Logger.tag("Permission")
                    .log(3, "重连设备 onExplainRequestReason : $deniedList")
                scope.showRequestReasonDialog(
                    DefaultDialog(requireContext(), deniedList, explainMessage, positiveText, negativeText, -1, -1)
                )
            }
            .onForwardToSettings { scope, deniedList ->
                Logger.tag("Permission")
                    .log(3, "重连设备 onForwardToSettings : $deniedList")
                scope.showForwardToSettingsDialog(
                    DefaultDialog(requireContext(), deniedList, forwardMessage, positiveText, negativeText, -1, -1)
                )
            }
            .request(object : PermissionCallback("重连设备") {
                // Even after the library reports success, location is checked again. If it is
                // still missing, the user goes to app settings instead of reconnecting.
                override fun onGranted() {
                    if(!PermissionChecks.hasLocationPermission(context)){
                        showPermissionSettings()
                    }else{
                        PermissionHelper.onLocationPermissionGranted()
                        reconnect(historyRecord)
                    }
                }
            })
    }

    protected fun saveSelectedRecord(connectDevice: MiviRaDeviceRecord?) {
        MiviRaSdk.storage.session().healthStore.selectDevice(connectDevice)
    }

    protected fun startFindWatch() {
        WatchManager2.watchStatus.update(1)
        CommandSender.send("查找手表开始", CustomCommand.Companion.buildFindWatch(true))
    }

    /**
     * The sn and mac are stored before the activity checks, so a later launcher result still sees
     * them even if no dialog is shown now.
     */
    protected fun showIgnoreBatteryDialog(sn: String, mac: String) {
        pendingSn = sn
        tempMac = mac
        val currentActivity = this.getActivity() ?: return
        if (currentActivity.isDestroyed) {
            return
        }

        // Looking up the tag first means a repeated call reuses the dialog already added instead
        // of stacking a second one.
        val existed =
            currentActivity.supportFragmentManager.findFragmentByTag("IgnoreBatteryOptimizations")

        val jDialog = if (existed == null) {
            Jl_Dialog.Builder()
                .title(currentActivity.getString(R.string.ignore_battery_title))
                .cancel(true)
                .width(0.95f)
                .content(getString(R.string.ignore_battery_content))
                .left(getString(R.string.go_to_settings))
                .leftClickListener { view, easyDialog ->
                    easyDialog.dismiss()
                    val packageName = ServiceLocator.logger.packageName()
                    // Below Android 6.0 (M) the button only dismisses the dialog, and no
                    // connection follows from it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            @SuppressLint("BatteryLife") val intent =
                                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                            intent.setData(
                                "package:$packageName".toUri()
                            )
                            tempMacLauncher.launch(intent)
                        } catch (e: Exception) {
                            logTag.log(6, "忽略电量优化异常", e)
                            fragmentStarter.connectDevice(sn, mac)
                        }
                    }
                }.build()
        } else {
            // A fragment under this tag that is not a Jl_Dialog gives null, and the method returns
            // without showing anything.
            existed as? Jl_Dialog
        }
        jDialog ?: return
        if (jDialog.isShow) {
            return
        }
        jDialog.show(
            currentActivity.supportFragmentManager,
            "IgnoreBatteryOptimizations"
        )
    }

    protected fun showPermissionSettings() {
        FragmentHelper.openAppSettings(this, true)
    }

    private fun showFactoryRecoveryDialog() {
        FragmentHelper.showDialog(this) { view, easyDialog ->
            easyDialog.dismiss()
            // The reset command is sent only from the confirm callback, after the dialog is
            // closed.
            CommandSender.send("恢复出厂设置", buildDefaultCmd())
        }
    }

    private fun openBackgroundProtect() {
        ContentActivity.startContentActivity(
            requireContext(),
            BackgroundProtectFragment::class.java.canonicalName
        )
    }

    /**
     * Opens the detail page for the selected device's mac. It returns silently when nothing is
     * selected.
     */
    private fun openContacts() {
        val selectedDevice =
            MiviRaSdk.storage.session().healthStore.selectedDevice ?: return
        val mac = selectedDevice.device.mac
        openDeviceDetail(mac)
    }

    protected fun openDeviceDetail(mac: String) {
        val bundle = Bundle()
        bundle.putString("mac", mac)
        // If no reporter is set or it gives no target class, nothing is opened.
        AppSettings.reporter?.getTargetClass2()?.let {
            ContentActivity.startContentActivity(
                requireContext(),
                it.canonicalName,
                bundle
            )
        }

    }

    /**
     * On Android 6.0 (M) and later, if the app is not exempt from battery optimization, the
     * connection is deferred. It happens from tempMacLauncher's OK result or from a failed launch.
     * Otherwise it connects at once.
     */
    protected fun openDeviceConnection(sn: String, mac: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!BatteryOptimizationUtils.isIgnoring(requireContext())) {
                showIgnoreBatteryDialog(sn, mac)
                return
            }
        }
        fragmentStarter.connectDevice(sn, mac)
    }

    /**
     * Second stage of message sync. With listener access, notifications are enabled right away.
     * Otherwise a tip dialog leads to the listener settings, and notificationSettingLauncher
     * handles the return.
     */
    fun requestNotificationSetting() {
        val localContext = requireContext()
        val enableNotificationListener =
            NotificationListenerUtils.isEnabled(localContext)

        if (enableNotificationListener) {
            fragmentStarter.enableNotify()
        } else {
            FragmentHelper.showMessageDialog(
                this,
                R.string.notificationListenerTip
            ) { view, easyDialog ->
                easyDialog.dismiss()
                val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                notificationSettingLauncher.launch(intent)
            }
        }
    }

    /**
     * First stage of message sync. requestNotificationSetting runs right away when notifications
     * are already allowed. Otherwise it runs only after POST_NOTIFICATIONS is granted.
     */
    fun toggleNotifyMessage() {
        val context = requireContext()
        val hasNotificationPermission = PermissionX.areNotificationsEnabled(context)
        Logger.tag("Notification").log(3, "toggleNotifyMessagePreCheck -> hasNotificationPermission -> $hasNotificationPermission")
        if (hasNotificationPermission) {
            requestNotificationSetting()
        } else {
            val positiveText = getString(R.string.app_confirm)
            val negativeText = getString(R.string.cancel)
            PermissionX.init(this)
                .permissions(Manifest.permission.POST_NOTIFICATIONS)
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    val requestReason = getString(R.string.required_message_need_notification)
                    scope.showRequestReasonDialog(
                        DefaultDialog(requireContext(), deniedList, requestReason, positiveText, negativeText, -1, -1)
                    )
                }
                .onForwardToSettings { scope, deniedList ->
                    val personPermission = getString(
                        R.string.notification_permission_template,
                        getString(R.string.app_name_template, getString(R.string.app_name))
                    )
                    scope.showForwardToSettingsDialog(
                        DefaultDialog(requireContext(), deniedList, personPermission, positiveText, negativeText, -1, -1)
                    )
                }
                .request { allGranted, grantedList, deniedList ->
                    Log.d(
                        "Permission",
                        "消息同步 requestCallback : $allGranted : $grantedList : $deniedList"
                    )
                    // A partial or full denial ends the flow here; the user must choose the menu
                    // entry again.
                    if (allGranted) {
                        requestNotificationSetting()
                    }
                }
        }
    }

    /**
     * Only an available network triggers a face sync. A null or unavailable state is ignored.
     */
    override fun onNetworkChanged(networkState: NetworkInfo?) {
        if (networkState != null && networkState.isAvailable()) {
            logTag.log(3, "网络恢复连接, 刷新当前连接设备的表盘")
            dialViewModel?.syncCurrentFace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceViewModel = ViewModelProvider(requireActivity()).get(DeviceViewModel2::class.java)
        dialViewModel = ViewModelProvider(this).get(WatchFaceViewModel::class.java)
        fragmentStarter = DeviceNavigator(this)
        notificationSettingLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                val context = requireContext()
                val enableNotificationListener =
                    NotificationListenerUtils.isEnabled(context)
                if (enableNotificationListener) {
                    fragmentStarter.enableNotify()
                }
            }
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. A
        // null selection is ignored, so clearing the selection never reaches the view model.
        MiviRaSdk.storage.session().healthStore.selectedDeviceLiveData.observe(
            viewLifecycleOwner
        ) {
            Logger.tag("Debug1031").log(3, "Device监听到选中设备 : $it")
            if (it != null) {
                deviceViewModel?.onSelectedDeviceChanged(it)
            }
        }
    }

    /**
     * The selected device is read when the user confirms, not when the dialog opens. If it is null
     * by then, nothing is deleted.
     */
    protected fun showDeleteRecordDialog() {
        FragmentHelper.showConfirmDialog(this) { view, easyDialog ->
            easyDialog.dismiss()
            val connectDevice = MiviRaSdk.storage.session().healthStore.selectedDevice
            logTag.log(3, "Device界面用户选择删除记录 : $connectDevice")
            if (connectDevice != null) {
                deviceViewModel?.deleteDevice(connectDevice)
            }
        }
    }

    /**
     * Upgrade goes ahead only when the selected record equals the latest cached record, compared
     * with equals. It then takes the same battery-optimization path as a normal connection.
     */
    protected fun upgradeDevice() {
        val connectDevice = MiviRaSdk.storage.session().healthStore.selectedDevice
        val selectedConnectedDevice = DeviceRecordCache.getLatestRecord()
        if (connectDevice != null && selectedConnectedDevice == connectDevice) {
            val sn = connectDevice.device.sn
            val mac = connectDevice.device.mac
            openDeviceConnection(sn, mac)
        } else {
            Logger.tag("OTA").log(4, "未连接设备, 不执行升级")
        }
    }

    /**
     * Subclass hook, checked after the connection gate. Returning true stops the built-in handling
     * for that type.
     */
    open fun shouldInterceptType(type: MenuType): Boolean {
        return false
    }

    protected fun handleFunctionType(type: MenuType) {
        val gateway = MiviRaSdk.storage
        val store = gateway.session().healthStore
        // Only GeoFence and DeleteWatch work while disconnected. For example, Alarm with no
        // connected device shows the toast and returns before navigation.
        if (type != MenuType.GeoFence && type != MenuType.DeleteWatch) {
            if (!store.isSelectedConnected()) {
                ToastUtils.show(requireContext(), R.string.deviceNotConnectedTip)
                return
            }
        }
        if (shouldInterceptType(type)) {
            return
        }
        when (type) {
            MenuType.Health -> fragmentStarter.openHealth()
            MenuType.NotifyMessage -> toggleNotifyMessage()
            MenuType.Alarm -> fragmentStarter.openAlarm()
            MenuType.Contacts -> openContacts()
            MenuType.FindWatch -> startFindWatch()
            MenuType.More -> fragmentStarter.openMore()

            MenuType.Capture -> startActivity(Intent(requireContext(),CameraActivity::class.java))
            MenuType.MapNavigation -> fragmentStarter.openMapNavigation()
            MenuType.Wallet -> fragmentStarter.openWallet()
            MenuType.CardHolder -> fragmentStarter.openCardHolder()
            MenuType.ChatAI -> startActivity(Intent(requireContext(),ChatActivity::class.java))
            MenuType.Stock -> fragmentStarter.openStock()

            MenuType.OTA -> upgradeDevice()
            MenuType.FactoryRecovery -> showFactoryRecoveryDialog()
            MenuType.DeleteWatch -> showDeleteRecordDialog()
            MenuType.BackgroundProtect -> openBackgroundProtect()
            // The sn is null when nothing is selected, and it is then stored as null under
            // key_geo_fence_sn.
            MenuType.GeoFence -> {
                val sn = gateway.session().healthStore.selectedDevice?.device?.sn
                val bundle = Bundle()
                bundle.putString("key_geo_fence_sn", sn)
                ContentActivity.startContentActivity(requireContext(), GeofenceSettingFragment::class.java.canonicalName, bundle)
            }
            else -> {}
        }
    }

    /**
     * Inner class, so it reaches the fragment's dialViewModel. It does nothing while that is still
     * null, that is, before onViewCreated.
     */
    inner class WatchFaceUpdater {
        fun updateWatchFace(
            record: MiviRaDeviceRecord,
            watchFace: WatchFace,
            watchFile: WatchFaceFile
        ) {
            dialViewModel?.switchFace(
                record,
                watchFace,
                watchFile.path
            )
        }
    }
}
