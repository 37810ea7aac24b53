/*
 * Ties the scan to the view's lifetime. The callback is registered in onViewCreated before the
 * permission check, the scan starts only when onPermissionsReady reports a grant, and both are
 * stopped and unregistered in onDestroyView. Each found device goes into devices and its label
 * into adapter at the same index, so a tapped row maps straight to its ScanDevice.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.jieli.bluetooth_connect.bean.ble.BleScanMessage
import com.jieli.bluetooth_connect.impl.BluetoothManager
import com.jieli.bluetooth_connect.interfaces.callback.BluetoothEventCallback
import com.mivira.sdk.bean.connect.ScanDevice

/**
 * Route slot 9: the add-device page. Asks for the Bluetooth permissions, then scans and lists the
 * watches found; tapping one opens the connect screen.
 */
class BlePermissionPageFragment : BlePermissionFragment() {

    private val devices = ArrayList<ScanDevice>()
    private lateinit var adapter: ArrayAdapter<String>

    private val scanCallback = object : BluetoothEventCallback() {
        @SuppressLint("MissingPermission")
        override fun onBtDiscovery(device: BluetoothDevice?, message: BleScanMessage?) {
            // Each watch is listed once, however often the scan reports it.
            if (device == null || devices.any { it.device.address == device.address }) return
            devices.add(ScanDevice(device, message))
            // The label prefers the name from the scan message, then the system device name, then
            // the address.
            adapter.add(ScanHelper.nameOf(message) ?: device.name ?: device.address)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both lists restart empty with each new view, so rows left from an earlier view can't
        // shift the positions.
        devices.clear()
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, ArrayList())
        return ListView(requireContext()).apply { adapter = this@BlePermissionPageFragment.adapter }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ListView).setOnItemClickListener { _, _, position, _ ->
            BluetoothManager.getInstance().stopBLEScan()
            connectDevice(devices[position])
        }
        BluetoothManager.getInstance().registerBluetoothCallback(scanCallback)
        checkPermissions()
    }

    override fun onPermissionsReady(granted: Boolean) {
        // A denial leaves the list empty. A grant starts a scan with a 30 s timeout.
        if (granted) BluetoothManager.getInstance().startBLEScan(SCAN_TIMEOUT_MS)
    }

    override fun onDestroyView() {
        BluetoothManager.getInstance().stopBLEScan()
        BluetoothManager.getInstance().unregisterBluetoothCallback(scanCallback)
        super.onDestroyView()
    }

    companion object {
        private const val SCAN_TIMEOUT_MS = 30_000L
    }
}
