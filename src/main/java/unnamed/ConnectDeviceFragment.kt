/*
 * Shows connection progress for one Bluetooth device passed in the fragment arguments.
 * onViewCreated reads the device, marks the camera active, observes the view model's connection
 * data and starts connecting. updateStateUI then maps each state of that device to text and an
 * icon. onCreateView must run first because it creates the binding and view model that the later
 * calls use. onDestroyView clears the camera flag and any pending close.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.jieli.bluetooth_connect.bean.ble.BleScanMessage
import com.jieli.bluetooth_connect.util.BluetoothUtil
import com.mivira.sdk.bean.connect.AppConnectionData

class ConnectDeviceFragment : BaseFragment() {
    private lateinit var mConnectBinding: ConnectBinding
    private lateinit var mViewModel: ConnectViewModel
    private var connectedDevice: BluetoothDevice? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun setupViews() {
        with(mConnectBinding) {
            titleBar.backButton.visibility = View.VISIBLE
            titleBar.backButton.setOnClickListener { activity?.finish() }
            titleBar.titleText.setText(StringRes.connect_device)
        }
    }

    /**
     * Ignores null data, updates that arrive after the fragment has left its activity, and data
     * that carries no connection state.
     */
    private fun updateStateUI(appConnectionData: AppConnectionData?) {
        if (appConnectionData == null) return
        if (isDetached || !isAdded) return
        val appConnection = appConnectionData.appConnection ?: return

        // connectedDevice is set in onViewCreated before observing starts, so only updates for the
        // requested device change the screen; updates for other devices are just logged.
        val isTargetDevice = BluetoothUtil.isSameDevice(connectedDevice, appConnectionData.getDevice())
        val label = if (isTargetDevice) {
            "待连接设备"
        } else {
            "其他设备"
        }
        ConnectViewModel.logger().log(Log.DEBUG, "$label 连接状态变化 : $appConnection")
        if (!isTargetDevice) {
            return
        }
        when (appConnection) {
            ConnectResult.Connecting -> {
                mConnectBinding.stateText.setText(StringRes.connecting)
                mConnectBinding.tipsText.setText(StringRes.connecting_tips)
                mConnectBinding.stateImage.setImageResource(DrawableRes.ic_connecting)
            }
            ConnectResult.OK -> {
                mConnectBinding.stateText.setText(StringRes.connect_success)
                mConnectBinding.tipsText.text = null
                mConnectBinding.stateImage.setImageResource(DrawableRes.ic_connect_success)
                // After success the activity closes two seconds later; onDestroyView removes this
                // callback if the view goes away first.
                mainHandler.postDelayed({ activity?.finish() }, 2000)
            }
            ConnectResult.Disconnect -> {
                mConnectBinding.stateText.setText(StringRes.connect_failed)
                mConnectBinding.tipsText.setText(StringRes.connect_failed_tips)
                mConnectBinding.stateImage.setImageResource(DrawableRes.ic_connect_failed)
            }
            // Failed shows the same text and icon as Disconnect; every other state leaves the
            // screen unchanged.
            ConnectResult.Failed -> {
                mConnectBinding.stateText.setText(StringRes.connect_failed)
                mConnectBinding.tipsText.setText(StringRes.connect_failed_tips)
                mConnectBinding.stateImage.setImageResource(DrawableRes.ic_connect_failed)
            }
            else -> {}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mConnectBinding = ConnectBinding.inflate(inflater, container, false)
        setupViews()
        mViewModel = ViewModelProvider(this)[ConnectViewModel::class.java]
        return mConnectBinding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with setCameraActive(true) in onViewCreated, and also runs when onViewCreated
        // returned early without setting it.
        DeviceManager.setCameraActive(false)
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments become an empty bundle, so a missing device leads to the finish below
        // instead of a crash.
        val args: Bundle = arguments ?: Bundle()
        val device = BundleUtils.getParcelable<BluetoothDevice>(args, "connect_dev", BluetoothDevice::class.java)

        if (device == null) {
            activity?.finish()
            return
        }

        DeviceManager.setCameraActive(true)
        connectedDevice = device
        val scanMsg = BundleUtils.getValue<BleScanMessage>(args, "connect_ble_msg", BleScanMessage::class.java)
        ConnectViewModel.logger().log(Log.DEBUG, "ConnectFragment bluetoothDevice = $device, bleScanMessage = $scanMsg")

        mConnectBinding.deviceNameText.setText(getString(StringRes.connect_device_name, ScanHelper.getDeviceName(device.address)))

        val liveData = mViewModel.getConnectionLiveData()
        // Observing with the view lifecycle stops updates once the view is destroyed, which
        // matches the binding's lifetime.
        liveData.observe(getViewLifecycleOwner(), ::updateStateUI)

        mViewModel.connect(device, scanMsg)
    }

    companion object
}
