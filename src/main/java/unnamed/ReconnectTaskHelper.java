/*
 * Runs one Bluetooth reconnect attempt at a time for a stored device record, keeping it in task
 * until a result or timeout clears it. startTask must come first to create the task and stamp its
 * start time. start then resolves the record's MAC to a BluetoothDevice, stores it on the task and
 * asks the SDK to connect, arming a 30-second timeout on the main-thread handler.
 * onConnectionChanged matches events against the task's MAC and reports the outcome to the
 * listener, while onTimeout reports code 9. Both end in finishTask, which drops the task and
 * pending messages.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.jieli.bluetooth_connect.bean.ble.BleScanMessage;
import com.jieli.bluetooth_connect.util.BluetoothUtil;
import com.mivira.sdk.bean.device.MiviRaDevice;
import com.mivira.sdk.bean.device.MiviRaDeviceRecord;

import java.util.Calendar;

/**
 * 负责SDK执行实际的重连工作
 */
public class ReconnectTaskHelper {
    public static final Logger2.Logger LOG = Logger.getLogger("ReconnectTaskHelper");
    public ReconnectTask task;
    /**
     * Messages are handled on the main thread. handleTimeout returns true, so every message counts
     * as handled.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> handleTimeout(msg));

    @SuppressLint("MissingPermission")
    public final void connectDevice(BluetoothDevice device, BleScanMessage copy) {
        // When no scan message is given, one is built from the device.
        BleScanMessage message = copy == null ? ScanMessageFactory.INSTANCE.create(device) : copy;
        MiviRaSdk.getInstance().getBluetoothOperation().stopBLEScan();
        MiviRaSdk.getInstance().connectBleDevice(device, message);
        // Message code 2 is the only one handleTimeout reacts to. clearTask removes it, so a
        // finished attempt does not time out later.
        handler.sendEmptyMessageDelayed(2, 30 * 1000);
    }

    public final void finishTask(String by) {
        LOG.log(Log.DEBUG, "重连任务执行完毕 by " + by);
        clearTask();
    }

    public final long now() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public synchronized ReconnectTask getTask() {
        return task;
    }

    public synchronized void startTask(MiviRaDeviceRecord deviceRecord, ReconnectTask.ReconnectListener listener) {
        task = new ReconnectTask(deviceRecord, listener);
        task.setStartTime(now());
    }

    public synchronized boolean hasTask() {
        return task != null;
    }

    public final boolean handleTimeout(Message msg) {
        if (msg.what == 2) {
            onTimeout();
        }
        return true;
    }

    public synchronized void onDeviceFound(BluetoothDevice device, BleScanMessage bleScanMessage) {
    }

    public synchronized void onConnectionChanged(String deviceName, String address, boolean isConnected) {
        LOG.log(Log.DEBUG, deviceName + " : " + address + " 连接状态变化 : " + (isConnected ? "ok" : "no"));
        // Events are ignored when there is no task, the address is empty, or the MAC differs from
        // the task's. The comparison is exact string equality.
        if (!hasTask()) return;
        if (TextUtils.isEmpty(address)) {
            return;
        }
        String connectedMac = address;
        String reconnectMac = getReconnectMac();
        LOG.log(Log.DEBUG, "connectedMac = " + connectedMac + ", reconnectMac = " + reconnectMac);
        if (!TextUtils.equals(connectedMac, reconnectMac)) {
            return;
        }
        ReconnectTask.ReconnectListener listener = task.getListener();
        if (isConnected) {
            // On success the device is marked valid and saved, and the record is updated, before
            // the listener is told.
            MiviRaDeviceAccess access = DatabaseProvider.getInstance().getMiviRaDeviceDao();
            MiviRaDeviceRecord deviceRecord = task.getRecord();
            MiviRaDevice device = task.getDevice();
            device.setValid(true);
            LOG.log(Log.DEBUG, "更新数据库Device列表 by 重连成功 = " + access.insertDevice(device) + " : " + device);
            RecordStore.INSTANCE.updateRecord(deviceRecord);
            listener.onSuccess(task.getDevice());
        } else {
          // A disconnect of the target device reports code 10 with no extra data.
          listener.onFailure(10, null);
        }
        finishTask("onDeviceConnected " + (isConnected ? "成功" : "失败"));
    }

    public synchronized boolean connectTask(BluetoothDevice device) {
        if (hasTask()) {
            task.setBluetoothDevice(device);
            return true;
        }
        return false;
    }

    public synchronized String getReconnectMac() {
        if (hasTask()) {
            return task.getDevice().getMac();
        }
        return "";
    }

    public synchronized void clearTask() {
        task = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns milliseconds since startTask once at least 8000 have passed, otherwise -1. For
     * example, with a start at 1000, a now of 6000 gives -1 and a now of 9500 gives 8500.
     */
    public synchronized long getElapsedTime() {
        if (!hasTask()) {
            return -1;
        }
        long ret = now() - task.getStartTime();
        if (ret >= 8000) {
            return ret;
        }
        return -1;
    }

    public void start() {
        if (task == null) return;
        LOG.log(Log.DEBUG, "ReconnectTaskHelper.start() : " + task);
        String mac = task.getDevice().getMac();
        BluetoothDevice device = BluetoothUtil.getRemoteDevice(AppHolder.getInstance().getContext(), mac);
        // If the MAC cannot be resolved, the listener gets code 10 with the MAC under key_mac, and
        // no connect is attempted.
        if (device == null) {
            LOG.log(Log.DEBUG, "没有获取到" + mac + "的BluetoothDevice对象");
            Bundle bundle = new Bundle();
            bundle.putString("key_mac", mac);
            task.getListener().onFailure(10, bundle);
            return;
        }
        // connectTask returns false only when no task is held at that moment.
        if (connectTask(device)) {
            LOG.log(Log.DEBUG, "ReconnectTaskHelper.start()");
            connectDevice(device, null);
        }
    }

    /**
     * Called from the handler. A timeout that arrives after the task has finished does nothing.
     */
    public synchronized void onTimeout() {
        if (hasTask()) {
            task.getListener().onFailure(9, null);
            MiviRaSdk.getInstance().getBluetoothOperation().stopReconnect();
            finishTask("无记录-扫描-超时");
        }
    }
}
