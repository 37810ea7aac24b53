/*
 * Wraps the SDK's BluetoothManager and the platform adapter in one singleton that is created on
 * first use. Ble connects devices and tracks the one whose connection is pending, clearing it when
 * the manager reports connection events. BluetoothHelper runs classic discovery with a main-thread
 * timeout, and setDiscoveryCallback swaps one outside callback in and out. connectDevice starts at
 * most one connection at a time, and syncDeviceState records the classic address that pairs with a
 * BLE device.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.jieli.bluetooth_connect.impl.BluetoothManager
import com.jieli.bluetooth_connect.interfaces.callback.BluetoothEventCallback
import com.jieli.bluetooth_connect.interfaces.callback.OnHistoryRecordCallback
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspCallback
import com.jieli.jl_rcsp.model.device.DeviceInfo

/**
 * The app's hold on the watch SDK's Bluetooth side: BLE scan and connection (ble), the classic
 * (EDR) device scan, the connected-device history and the discovery callback.
 */
class SdkHolder private constructor() {
    private val logger = Logger.tag("SdkHolder")
    /**
     * Declared before ble because properties initialise in order and Ble's init registers its
     * callback on manager.
     */
    private val manager: BluetoothManager = BluetoothManager.getInstance()
    private var discoveryCallback: DiscoveryCallback? = null

    /** BLE scan and connection. */
    val ble = Ble()

    inner class Ble {
        /** The device a connection was started to and has not yet reported, or null. */
        @Volatile
        var connectingDevice: BluetoothDevice? = null
            private set

        val isConnecting: Boolean
            get() = connectingDevice != null

        /** Tells its callback when a BLE link comes up. */
        val connectListener: ConnectListener? = ConnectListener()

        private val linkCallback = object : BluetoothEventCallback() {
            override fun onConnection(device: BluetoothDevice?, status: Int) {
                device ?: return
                // Connecting reports are ignored, so the device stays pending until a final state
                // arrives.
                if (status == OnRcspCallback.CONNECTION_CONNECTING) return
                // Any other status for the pending device, success or failure, clears it; the
                // address match ignores case, and with nothing pending it never matches.
                if (device.address.equals(connectingDevice?.address, ignoreCase = true)) connectingDevice = null
                // Only success notifies, and for any device, not only the one connectBLEDevice
                // started.
                if (status == OnRcspCallback.CONNECTION_OK) connectListener?.callback?.onBleConnected(device)
            }
        }

        init {
            manager.registerBluetoothCallback(linkCallback)
        }

        fun startBLEScan(timeoutMs: Long): Boolean = manager.startBLEScan(timeoutMs)

        fun stopBLEScan() = manager.stopBLEScan()

        fun registerBluetoothCallback(callback: BluetoothEventCallback?) = manager.registerBluetoothCallback(callback)

        fun unregisterBluetoothCallback(callback: BluetoothEventCallback?) = manager.unregisterBluetoothCallback(callback)

        fun isConnectedBLEDevice(device: BluetoothDevice?): Boolean = device != null && manager.isConnectedDevice(device)

        fun connectBLEDevice(device: BluetoothDevice) {
            // Set before the call so that a connection event arriving at once still finds and
            // clears it.
            connectingDevice = device
            manager.connectBLEDevice(device)
        }

        /** Gives up a connection still under way (a reconnect that timed out or was cancelled). */
        fun stopReconnect() {
            // Does nothing when no connection is pending; otherwise it clears the pending device
            // first, then asks the manager to disconnect it.
            val device = connectingDevice ?: return
            connectingDevice = null
            manager.disconnectBLEDevice(device)
        }
    }

    class ConnectListener {
        @Volatile
        private var bleConnectCallback: BleConnectCallback? = null

        val callback: BleConnectCallback?
            get() = bleConnectCallback

        fun setCallback(callback: BleConnectCallback?) {
            bleConnectCallback = callback
        }
    }

    /** Classic Bluetooth discovery, which finds the watch's EDR side. */
    inner class BluetoothHelper {
        /**
         * The timeout runs on the main looper; reusing one stopRunnable lets removeCallbacks
         * cancel it.
         */
        private val handler = Handler(Looper.getMainLooper())
        private val stopRunnable = Runnable { stopDeviceScan() }

        @SuppressLint("MissingPermission")
        fun startDeviceScan(timeoutMs: Long): Boolean {
            val adapter = BluetoothAdapter.getDefaultAdapter() ?: return false
            if (adapter.isDiscovering) adapter.cancelDiscovery()
            // An earlier timeout is removed so that it cannot cut this scan short.
            handler.removeCallbacks(stopRunnable)
            handler.postDelayed(stopRunnable, timeoutMs)
            return adapter.startDiscovery()
        }

        @SuppressLint("MissingPermission")
        fun stopDeviceScan() {
            handler.removeCallbacks(stopRunnable)
            val adapter = BluetoothAdapter.getDefaultAdapter() ?: return
            if (adapter.isDiscovering) adapter.cancelDiscovery()
        }
    }

    private val bluetoothHelper = BluetoothHelper()

    fun bluetoothHelper(): BluetoothHelper = bluetoothHelper

    fun getBluetoothOperation(): Ble = ble

    /** Replaces the callback that gets BLE discovery and connection events. */
    fun setDiscoveryCallback(callback: DiscoveryCallback?) {
        // Unregisters the old callback before storing the new one; null only removes it.
        discoveryCallback?.let { manager.unregisterBluetoothCallback(it) }
        discoveryCallback = callback
        callback?.let { manager.registerBluetoothCallback(it) }
    }

    /** Whether a watch is connected. */
    val isConnected: Boolean
        get() = manager.connectedDevice != null

    fun isConnected(device: BluetoothDevice?): Boolean = ble.isConnectedBLEDevice(device)

    fun isDeviceConnected(device: BluetoothDevice?): Boolean = isConnected(device)

    fun getConnectedDevice(): BluetoothDevice? = manager.connectedDevice

    /** Connects to the device unless a connection is under way; returns what was done. */
    fun connectDevice(device: BluetoothDevice): String {
        // Checks in order: already connected, another connection pending, else connect. E.g. while
        // A is pending, connectDevice(B) returns "busy connecting" with A's address and starts
        // nothing.
        if (ble.isConnectedBLEDevice(device)) return "already connected : ${device.address}"
        val connecting = ble.connectingDevice
        if (connecting != null) return "busy connecting : ${connecting.address}"
        ble.connectBLEDevice(device)
        return "connecting : ${device.address}"
    }

    /** Forgets a device: removes it from the connection history (disconnecting it). */
    fun deleteDevice(mac: String, callback: OnHistoryRecordCallback?) {
        manager.removeHistoryRecord(mac, callback)
    }

    /**
     * After the BLE link: keeps the watch's classic (EDR) address for its BLE address, so a
     * classic scan that finds it is matched to the device.
     */
    fun syncDeviceState(device: BluetoothDevice, deviceInfo: DeviceInfo?) {
        val edrAddr = deviceInfo?.edrAddr
        logger.log(Log.DEBUG, "syncDeviceState : ${device.address} : edr = $edrAddr")
        // A null or empty EDR address stores nothing.
        if (!edrAddr.isNullOrEmpty()) EdrSyncManager.putEdrMac(device.address, edrAddr)
    }

    /** The classic side of the device was found: its link state is the BLE link's. */
    fun syncDeviceStateByEdr(caller: String, device: BluetoothDevice) {
        // Only logs the device and its current link state.
        logger.log(Log.DEBUG, "$caller syncDeviceStateByEdr : ${device.address} : connected = ${isConnected(device)}")
    }

    companion object {
        /**
         * by lazy builds the one instance on first access; getInstance and get return that same
         * instance.
         */
        private val holder by lazy { SdkHolder() }

        @JvmStatic
        fun getInstance(): SdkHolder = holder

        @JvmStatic
        fun get(): SdkHolder = holder
    }
}
