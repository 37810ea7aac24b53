/*
 * Ties device upkeep to the app's foreground state: onStart queues a reconnect attempt and the
 * first health sync, refreshes sports status when authorized and notifies DeviceMacStore, and
 * onStop removes both pending jobs. All of this runs through one main-looper Handler. A sync
 * message starts RealTimeHealthSyncTask on a worker thread, and its finish listener queues the
 * next message half an hour later. Reconnect attempts re-post themselves while another scan or
 * connection is busy, and after each connect call.
 */
package com.mivira.sdk

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import com.jieli.bluetooth_connect.util.BluetoothUtil
import com.jieli.component.thread.ThreadManager
import com.jieli.jl_rcsp.util.RcspUtil
import androidx.lifecycle.LifecycleOwner
import unnamed.DeviceMacStore
import unnamed.DeviceRecordCache
import unnamed.FinishListener
import androidx.lifecycle.DefaultLifecycleObserver
import unnamed.HandlerScheduler
import unnamed.Logger
import unnamed.SyncSportsStatusTask
import unnamed.MiviRaSdk
import unnamed.RcspManager
import unnamed.RealTimeHealthSyncTask
import unnamed.SdkHolder
import unnamed.SyncScheduler
import unnamed.WatchManager2
import unnamed.AuthManager

/**
 * 应用生命周期控制类
 */
class AppLifecycleObserver : DefaultLifecycleObserver {
    private val logger = Logger.tag("AppLifecycleObserver")
    /**
     * Volatile so a read through isAppForeground on any thread sees the latest value set by
     * onStart or onStop.
     */
    @Volatile
    private var isAppForeground = false // true: 应用在前台, false: 应用在后台

    /**
     * The callback returns false, so the Handler still passes each message on to its own
     * handleMessage.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            MSG_SYNC_WATCH_HEALTH -> {
                logger.log(4, "定时读取手表数据 任务继续")
                //执行定时任务
                if (!WatchManager2.watchFaceActive) {
                    ThreadManager.getInstance().postRunnable { syncTask.start() } //开始执行同步任务
                }
            }
        }
        return@Handler false
    }
    private val syncRunnable = FinishListener { runSyncTask() }
    private val syncTask = RealTimeHealthSyncTask(syncRunnable)
    /**定时读取手表数据*/
    private fun runSyncTask() {
        Logger.tag("SyncTask/定时任务").log(4, "定时读取手表数据 任务完成, 定时下一轮")
        //30分钟后继续执行
        val delayTime: Long = 1000 * 60 * 30
        HandlerScheduler.sendMessage(handler, MSG_SYNC_WATCH_HEALTH, delayTime)
    }

    private fun updateMotionState(i: Int) {
        val syncScheduler = SyncScheduler.getInstance()
        // The Int parameter lets it be passed as ::updateMotionState to
        // AuthManager.runIfAuthorized; each call submits a new SyncSportsStatusTask.
        syncScheduler.submit(SyncSportsStatusTask(syncScheduler))
    }

    /**
     * The checks run in order and the first match ends this run. Only scanning, connecting and an
     * attempted connect post it again. A disabled adapter, OTA or online state, an existing
     * record, no saved mac or an unknown device stop the loop until something posts it anew.
     */
    private val connectRunnable = object : Runnable {
        override fun run() {
            if (!BluetoothUtil.isBluetoothEnable()) {
                logger.log(3, "蓝牙未打开, 不执行重连")
                return
            }
            val in_ota = WatchManager2.watchOnline || RcspManager.getInstance().isInOta()
            if (in_ota) {
                logger.log(3, "APP在OTA升级界面, 不执行重连")
                return
            }

            val deviceRecord = DeviceRecordCache.getLatestRecord()
            if (deviceRecord != null) {
                logger.log(3, "已有设备连接, 不执行重连")
                return
            }
            val isScanning = WatchManager2.isAnyActive()
            if (isScanning) {
                logger.log(3, "APP在扫描连接界面, 不执行重连, 稍后重试")
                HandlerScheduler.post(handler, this, 30000)
                return
            }
            val connecting = SdkHolder.getInstance().getBluetoothOperation().isConnecting
            if (connecting) {
                logger.log(3, "当前有设备正在连接, 不执行重连, 稍后重试")
                HandlerScheduler.post(handler, this, 30000)
                return
            }
            val mac: String = MiviRaSdk.getInstance().deviceConfig.getLastMac()
            if (mac.isEmpty()) {
                logger.log(3, "没有最后一次连接设备的记录")
                return
            }
            //尝试重连
            val device: BluetoothDevice? = RcspUtil.getRemoteDevice(mac)
            if (device == null) {
                logger.log(
                    3,
                    "没有找到 mac=$mac 对应的BluetoothDevice"
                )
                return
            }

            logger.log(3, "尝试重连 : $device")
            val msg = SdkHolder.getInstance().connectDevice(device)
            logger.log(3, "尝试重连 : $msg")
            // Posted again after every connect call, so attempts repeat until a later run meets a
            // stop condition.
            HandlerScheduler.post(handler, this, 30000)
        }
    }

    /**开始自动重连设备*/
    fun startReconnectOnConnect(){
        logger.log(3, "蓝牙打开, 触发重连")
        HandlerScheduler.post(handler, connectRunnable, 3000)
    }
    /**断开连接重新启动自动重连设备*/
    fun startReconnectOnDisconnect() {
        logger.log(3, "设备断开连接, 开启重试")
        HandlerScheduler.post(handler, connectRunnable, 3000)
    }
    /**进行ota前取消重连*/
    fun cancelReconnectForOta() {
        logger.log(3, "进入OTA页面, 取消重试, 移除定时任务")
        cancelReconnect()
    }
    /**取消重连*/
    fun cancelReconnect() {
        // Null clears everything queued on this handler, including the health-sync message, not
        // only the reconnect runnable.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        logger.log(3, "应用回到前台")
        isAppForeground = true
        HandlerScheduler.post(handler, connectRunnable, 3000)
        //启动定时任务
        HandlerScheduler.sendMessage(handler, MSG_SYNC_WATCH_HEALTH, 3000)
        //更新运动状态
        AuthManager.runIfAuthorized("应用回到前台时更新运动状态", ::updateMotionState)
        DeviceMacStore.onAppForeground()
    }

    fun isAppForeground(): Boolean {
        return isAppForeground
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        logger.log(3, "应用退到后台")
        isAppForeground = false
        // A sync already started on the worker thread is not cancelled here.
        handler.removeMessages(MSG_SYNC_WATCH_HEALTH)
        handler.removeCallbacks(connectRunnable)
        DeviceMacStore.onAppBackground()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    companion object {
        private const val MSG_SYNC_WATCH_HEALTH = 3645
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    /**用户执行了手表连接操作，取消重试*/
    fun cancelReconnectOnUserConnect() {
        logger.log(3, "用户执行连接操作时, 取消重试, 移除定时任务")
        cancelReconnect()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }
}
