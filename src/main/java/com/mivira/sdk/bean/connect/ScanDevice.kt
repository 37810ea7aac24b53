package com.mivira.sdk.bean.connect

import android.bluetooth.BluetoothDevice
import com.jieli.bluetooth_connect.bean.ble.BleScanMessage

/**
 * A device found by a Bluetooth scan, with the advertising message it was found with (null when
 * the scan gave none).
 */
class ScanDevice(val device: BluetoothDevice, val bleScanMessage: BleScanMessage?)
