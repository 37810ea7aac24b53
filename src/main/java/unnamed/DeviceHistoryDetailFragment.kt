/*
 * Detail screen for one history device record, passed in the arguments under "history_record": it
 * shows mac, sn, name and product image, and offers reconnect and reload. Reconnect goes through
 * requestPermissions, then the location service check, then enabling Bluetooth via the launcher,
 * and only then mViewModel.reconnect. Three LiveData observers drive the shared loading dialog and
 * close the activity when the device connects, a delete succeeds or a reconnect succeeds. The
 * loading dialog is created on demand and dropped on dismiss, and neither show nor dismiss does
 * anything once the fragment is no longer active.
 */
package unnamed

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jieli.bluetooth_connect.util.BluetoothUtil
import com.jieli.jl_rcsp.util.RcspUtil
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.dialog.DefaultDialog
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/**
 * 设备详情
 */
class DeviceHistoryDetailFragment : BaseViewModelFragment() {

    private lateinit var mBinding: FragmentMiviRaDeviceHistoryDetailBinding
    private lateinit var mViewModel: HistoryRecordViewModel
    private var reconnectDialog: LoadingDialog? = null
    /**
     * Registered as a field initializer, so it exists before the fragment starts. The result
     * itself is ignored: Bluetooth state is checked again on return, and reconnect runs only if it
     * is now on.
     */
    private val bluetoothEnableLauncher = registerForActivityResult(PassThroughContract()) { _: ActivityResult ->
        if (!BluetoothUtil.isBluetoothEnable()) {
            ToastUtil.showTip(requireContext(), R.string.please_turn_on_bluetooth)
        } else {
            mViewModel.reconnect(mViewModel.record)
        }
    }

    /**
     * 显示设置对话框
     */
    private fun showSettingsDialog() {
        // Simple-type permission dialog in location mode, shown when the location service is off.
        val dialog = PermissionDialogFragment.newInstance(PermissionDialogFragment.TYPE_SIMPLE)
        dialog.setLocationMode(true)
        dialog.isCancelable = true
        dialog.show(childFragmentManager, PermissionDialogFragment::class.java.canonicalName)
    }

    private fun showLoadingDialog() {
        if (!isFragmentActive) return
        // One dialog is reused until dismissLoadingDialog clears it.
        if (null == reconnectDialog) {
            reconnectDialog = LoadingDialog(false)
        }
        reconnectDialog?.apply {
            // The isShow check stops repeated Start events or menu taps from showing the dialog
            // twice.
            if (!isShow) {
                show(this@DeviceHistoryDetailFragment.childFragmentManager, LoadingDialog::class.java.simpleName)
            }
        }
    }

    private fun dismissLoadingDialog() {
        if (!isFragmentActive) return
        reconnectDialog?.run { if (isShow) dismissAllowingStateLoss() }
        // Cleared even when the dialog was not showing, so the next show builds a fresh one.
        reconnectDialog = null
    }

    private fun loadProductImage(view: ImageView, url: String?) {
        val err = R.drawable.ic_device_default
        // A null or blank url shows the default device drawable without starting a Glide load.
        if (url.isNullOrBlank()) {
            view.setImageResource(err)
            return
        }
        // The match is case-sensitive. GIFs cache only decoded resources, other images cache
        // source and result, and both fall back to the default drawable on error.
        if (url.endsWith(".gif")) {
            Glide.with(this).asGif().load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(err)
                .into(view)
        } else {
            Glide.with(this).asBitmap().load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(err)
                .into(view)

        }
    }

    private fun setReconnectVisible(visible: Boolean) {
        // A true argument means connected: the reconnect button is hidden, INVISIBLE keeping its
        // layout space, and any loading dialog is closed.
        mBinding.tvHistoryDeviceReconnect.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        if (visible) {
            dismissLoadingDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentMiviRaDeviceHistoryDetailBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // View model scoped to this fragment.
        mViewModel = ViewModelProvider(this)[HistoryRecordViewModel::class.java]
        val record = arguments?.getParcelableCompat("history_record", MiviRaDeviceRecord::class.java)
        // Without a record the activity is finished before any view is bound or any observer is
        // registered.
        if (null == record) {
            requireActivity().finish()
            return
        }
        mBinding.tvMac.text = record.device.mac
        mBinding.tvSn.text = record.device.sn
        mBinding.include.ivBack.setOnClickListener {
            activity?.finish()
        }
        mBinding.tvHistoryDeviceReconnect.setOnClickListener {
            requestPermissions()
        }
        mBinding.ivMenu.setOnClickListener {
            // The loading dialog stays up until one of the observers below dismisses it.
            showLoadingDialog()
            mViewModel.reload()
        }
        mBinding.include.tvTitle.text = record.device.deviceName
        // The record is handed to the view model before the observers start reading
        // mViewModel.record.
        mViewModel.resetDevice(record)
        mViewModel.connectionState.observe(viewLifecycleOwner, { state ->
            state ?: return@observe
            val deviceRecord = mViewModel.record ?: return@observe
            val current = RcspUtil.getRemoteDevice(deviceRecord.device.mac)
            // Connection states for any other device are ignored, so another device connecting
            // neither updates the button nor closes the screen.
            if (mViewModel.isSameDevice(state.record.connectedDev, current)) {
                val reconnectVisible = state.status == ConnectionStatus.Connected
                setReconnectVisible(reconnectVisible)
                // The screen closes once this device is connected; other states only update the
                // reconnect button.
                if (reconnectVisible) {
                    ToastUtil.showToast(requireContext(), R.string.success)
                    activity?.finish()
                }
            }
        })
        mViewModel.deleteResult.observe(viewLifecycleOwner, { result ->
            result ?: return@observe
            dismissLoadingDialog()
            // The dialog is dismissed for either outcome. Only success closes the screen, and
            // failure only shows a toast.
            when (result) {
                is ResultState2.Success -> {
                    ToastUtil.showToast(requireContext(), R.string.delete_success)
                    activity?.finish()
                }

                is ResultState2.Failure -> {
                    ToastUtil.showToast(requireContext(), R.string.delete_fail)
                }
            }
        })
        mViewModel.reconnectState.observe(viewLifecycleOwner, { event ->
            event ?: return@observe
            // Start is the only event that shows the dialog; every other event dismisses it first,
            // including ones that fall into the empty else branch.
            if (event is ConnectEvent.Start) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
                when (event) {
                    is ConnectEvent.Success -> {
                        ToastUtil.showToast(requireContext(), R.string.success)
                        activity?.finish()
                    }

                    is ConnectEvent.Failed -> {
                        // The failure text is built from the failed event by DisconnectMessages.
                        val text = DisconnectMessages.getDisconnectMessage(requireContext(), event)
                        ToastUtil.showText(requireContext(), text)
                    }

                    else -> {

                    }
                }
            }
        })
        // Initial button state comes straight from the current connection, before any connection
        // state has been observed.
        val remote = RcspUtil.getRemoteDevice(record.device.mac)
        val reconnectVisible = mViewModel.isDeviceConnected(remote)
        setReconnectVisible(reconnectVisible)
        loadProductImage(mBinding.ivHistoryDeviceProduct, record.device.imgUrl)
    }

    private fun checkBluetoothAndReconnect() {
        // Returns quietly when the fragment is detached.
        val cxt = context ?: return
        // Location service is checked again even after permissions are granted; when it is off,
        // the settings dialog is shown instead of reconnecting.
        if (!PermissionChecks.isLocationServiceEnabled(cxt)) {
            showSettingsDialog()
            return
        }
        if (BluetoothUtil.isBluetoothEnable()) {
            mViewModel.reconnect(mViewModel.record)
        } else {
            // Bluetooth is off, so the reconnect continues in bluetoothEnableLauncher's callback
            // once the enable request returns.
            AppConfig2.instance.bluetooth().enableBluetooth("History", bluetoothEnableLauncher)
        }
    }

    private fun requestPermissions() {
        val positiveText = getString(R.string.app_confirm)
        val negativeText = getString(R.string.cancel)
        var explainRes = R.string.request_bt_location_permission
        var fresList = R.string.req_permission_msg_format
        val permissionList = ArrayList<String>()
        // Android 12 and newer also need Bluetooth scan and connect and use their own texts; both
        // location permissions are requested on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionList.add(Manifest.permission.BLUETOOTH_SCAN)
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
            explainRes = R.string.request_bt_location_permission_android_s
            fresList = R.string.req_permission_msg_format_android_s
        }
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
        permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        val explainMessage = getString(explainRes)
        val permissionNameStr =
            getString(R.string.location_permission, getString(R.string.app_name))
        val forwardMessage = getString(fresList, permissionNameStr)
        // explainReasonBeforeRequest shows the reason dialog for denied permissions before the
        // system prompt.
        PermissionX.init(this).permissions(permissionList).explainReasonBeforeRequest()
            .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                Logger.tag("Permission").log(
                    3, "重连设备 onExplainRequestReason : $deniedList"
                )
                val dialog = DefaultDialog(
                    requireContext(), deniedList, explainMessage, positiveText,
                    negativeText, -1, -1
                )
                scope.showRequestReasonDialog(dialog)
            }
            .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                Logger.tag("Permission").log(
                    3, "重连设备 onForwardToSettings : $deniedList"
                )
                val dialog = DefaultDialog(
                    requireContext(), deniedList, forwardMessage,
                    positiveText, negativeText, -1, -1
                )
                // Shown for permissions that can no longer be requested in-app, asking the user to
                // grant them in settings.
                scope.showForwardToSettingsDialog(dialog)
            }.request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                Logger.tag("Permission").log(
                    3,
                    "重连设备 requestCallback : $allGranted : $grantedList : $deniedList"
                )
                // If any permission is denied, nothing happens beyond the dialogs above.
                if (allGranted) {
                    if (!PermissionChecks.isLocationServiceEnabled(context)) {
                        showSettingsDialog()
                    } else {
                        PermissionHelper.onLocationPermissionGranted()
                        checkBluetoothAndReconnect()
                    }
                }
            }
    }

    companion object
}
