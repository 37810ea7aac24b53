/*
 * Handles device and server events as one shared listener, turning each event into UI, sync or
 * notification work. The two alarm callbacks share the fragment tag alarm_notify: onAlarmRemoved
 * shows a dialog under it only when none is present, and onAlarmAdded dismisses whichever one is
 * shown. Geofence alarms and daily totals each post under a fixed notification id, so each new
 * post replaces the previous one. lastNotifyTime is the only mutable state, and it is read and
 * written only in the main-thread post made by onDone.
 */
package unnamed

import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.jieli.component.ActivityManager
import com.jieli.component.utils.HandlerManager
import com.jieli.healthaide.ui.ContentActivity
import com.jieli.jl_dialog.Jl_Dialog
import com.jieli.jl_rcsp.impl.RTCOpImpl
import com.jieli.jl_rcsp.model.device.AlarmBean
import com.mivira.fit.geo.GeofencingActivity
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.server.websocket.GeofenceWebSocketResp

import kotlin.random.Random

object SdkEventListener : DeviceEventListener {

    private var lastNotifyTime = 0L
    override fun onDone() {
        // The toast runs later on the main handler, while SyncHelper.refresh runs on the calling
        // thread right after the post.
        HandlerManager.getInstance().mainHandler.post {
            showThrottledToast()
        }
        SyncHelper.refresh()
    }

    override fun onDeviceChanged(record: MiviRaDeviceRecord) {
        Logger.tag("SdkImpl").log(3, "此设备被删除 : $record")
        // Removes the reported record through DeviceRecordManager, passing null as the second
        // argument.
        DeviceRecordManager.removeDevice(record, null)
    }

    override fun onTimeSync(hour: Int, minute: Int, second: Int) {
        // Only hour and minute are forwarded; second is dropped.
        SyncHelper.syncTime(hour, minute)
    }

    override fun onAlarmAdded(rtcOp: RTCOpImpl, device: BluetoothDevice, alarmBean: AlarmBean) {
        Logger.tag("Alarm").log(3, "onAlarmStop : $device : $alarmBean")
        // Nothing happens if the current activity is not a FragmentActivity or no Jl_Dialog is
        // tagged alarm_notify.
        val activity =
            ActivityManager.getInstance().currentActivity as? FragmentActivity ?: return
        val dialog =
            activity.supportFragmentManager.findFragmentByTag("alarm_notify") as? Jl_Dialog
                ?: return
        dialog.dismissAllowingStateLoss()
    }

    override fun onAlarmRemoved(
        rtcOp: RTCOpImpl,
        device: BluetoothDevice,
        alarmBean: AlarmBean
    ) {
        Logger.tag("Alarm").log(3, "onAlarmNotify : $device : $alarmBean")
        val topActivity =
            ActivityManager.getInstance().currentActivity as? FragmentActivity ?: return
        // Returns early when a dialog with this tag already exists, so repeated calls do not stack
        // dialogs.
        if (topActivity.supportFragmentManager.findFragmentByTag("alarm_notify") != null) return
        val dialog: DialogFragment =
            Jl_Dialog.Builder().title(topActivity.getString(R.string.hint))
                .content(topActivity.getString(R.string.sport_message_find_device))
                .right(topActivity.getString(R.string.device_control_res)).width(0.8f).cancel(false)
                .rightClickListener { _: View?, dialog1: DialogFragment? ->
                    rtcOp.stopAlarmBell(device, null)
                    dialog1?.dismissAllowingStateLoss()
                }.build()
        dialog.show(topActivity.supportFragmentManager, "alarm_notify")
    }

    override fun onStatusChanged(sportMode: Int) {
        val isForeground = AppRuntime.getInstance().lifecycleTracker().isForeground()
        val isSporting = SportDebugHelper.isSportActive()
        SportDebugHelper.logTag.log(4, "toSportsUi 运动模式 = $sportMode, isSporting ? $isSporting, isForeground ? $isForeground")
        // Opens the running screen only when the app is in the foreground, no sport is already
        // active and sportMode is at least 1, so sportMode 0 is ignored.
        if (!isForeground) {
            return
        }
        if (isSporting) {
            return
        }
        if (sportMode < 1) {
            return
        }
        val currentActivity = ActivityStack.topActivity() ?: return
        val bundle = Bundle()
        bundle.putInt("RUNNING_TYPE", sportMode)
        // The mode reaches RunningFragment in the RUNNING_TYPE extra, launched from the top
        // activity of ActivityStack.
        ContentActivity.startContentActivity(
            currentActivity,
            RunningFragment::class.java.canonicalName,
            bundle
        )
    }

    override fun onReset() {
        Logger.tag("WeatherSync").log(3, "onWeatherSyncDone")
        // next sync in 120 to 129 minutes
        val minutes = Random(System.currentTimeMillis()).nextInt(10) + 120
        // Example: 125 minutes gives 7,500,000 ms, and the largest case, 129 minutes, gives
        // 7,740,000, which still fits in an Int.
        val delayMillis = minutes * 60000
        SyncTaskDirector.scheduleSync(delayMillis.toLong())
    }

    override fun onGeofenceEvent(topicName: String, geofenceMessage: GeofenceWebSocketResp) {
        AppLog.tree().log(6, "$topicName : $geofenceMessage")
        val context = AppRuntime.getInstance().context()
        val lat = geofenceMessage.lat
        val lng = geofenceMessage.lon
        // A message missing either coordinate posts nothing.
        if (lat == null || lng == null) {
            return
        }
        // Only the pair returned by CoordinateUtil.convert goes into the intent; the raw lat and
        // lon are not kept.
        val (latValue, lngValue) = CoordinateUtil.convert(lat, lng)
        val sn = geofenceMessage.sn.orEmpty()
        val alarmType = geofenceMessage.alarmType ?: 0
        val rawTime = geofenceMessage.dataTime.orEmpty()
        // A missing or empty dataTime is replaced by the current time as formatted by DateUtil.
        val alarmTime =
            rawTime.ifEmpty { DateUtil.format(System.currentTimeMillis()) }
        val title = context.getString(R.string.geo_fence_notify_title)
        val content = buildAlarmMessage(context, sn, alarmTime, alarmType)
        // FLAG_IMMUTABLE is added only from API 23 on, where the constant exists.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val intent = Intent(context, GeofencingActivity::class.java).apply {
            putExtras(
                bundleOf(
                    "key_geo_fence_desc" to "geo_fence_desc",
                    "key_geo_fence_sn" to sn,
                    "key_geo_fence_lat" to latValue,
                    "key_geo_fence_lon" to lngValue,
                    "key_geo_fence_type" to alarmType,
                    "key_geo_fence_time" to alarmTime,
                )
            )
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every alarm reuse the same PendingIntent
        // and overwrite its extras with the latest event.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, flags)
        // The result is posted under id 4970, so a newer geofence alarm replaces an older one;
        // nothing is posted if the notification service cannot be cast to NotificationManager.
        val notification = NotificationHelper.createGeofenceNotification(
            context,
            title,
            content,
            R.drawable.ic_launcher_foreground,
            pendingIntent
        )
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.notify(
            4970,
            notification
        )
    }

    /**
     * Shows today's totals in the ongoing notification (id 4971), which the next update replaces.
     */
    override fun updateTotals(steps: Int, calories: Int, distance: Int) {
        val context = AppRuntime.getInstance().context()
        val content = "$steps steps · $calories kcal · $distance m"
        // The custom view reuses the platform simple_list_item_1 layout and puts the whole
        // summary, such as 1200 steps · 45 kcal · 800 m, into text1.
        val views = RemoteViews(context.packageName, android.R.layout.simple_list_item_1).apply {
            setTextViewText(android.R.id.text1, content)
        }
        // The title is the app's label, and the content text is the same string shown in the
        // custom view.
        val notification = NotificationHelper.buildNotification(
            context,
            context.applicationInfo.loadLabel(context.packageManager).toString(),
            content,
            R.drawable.ic_launcher_foreground,
            NotificationHelper.createContentIntent(context),
            views
        )
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.notify(
            4971,
            notification
        )
    }

    private fun showThrottledToast() {
        val currentTime = System.currentTimeMillis()
        // More than 3000 ms must pass since the last toast shown, so a gap of exactly 3000 ms is
        // skipped; the first call shows the toast because lastNotifyTime starts at 0.
        if (currentTime - lastNotifyTime > 3000) {
            lastNotifyTime = currentTime
            ToastUtils.show(
                SdkManager.getInstance().application(),
                R.string.weather_sync_done
            )
        }
    }

    /**
     * GeofenceWebSocketResp's enter (2) maps to entered and its exit (1) to exited; every other value,
     * including 0, maps to unknown.
     */
    fun getAlarmMessageRes(alarmType: Int): Int {
        return when (alarmType) {
            GeofenceWebSocketResp.ALARM_TYPE_ENTER -> R.string.geo_fence_entered
            GeofenceWebSocketResp.ALARM_TYPE_EXIT -> R.string.geo_fence_exited
            else -> R.string.geo_fence_status_unknown
        }
    }

    fun buildAlarmMessage(
        context: Context,
        sn: String,
        alarmTime: String,
        alarmType: Int,
    ): String {
        // Keeps the last four characters in brackets only when sn is longer than four: AB123456
        // gives [3456], while a four-character or empty sn gives an empty string.
        val shortSn = if (sn.length > 4) "[${sn.substring(sn.length - 4)}]" else ""
        // Format arguments are, in order, the shortened sn, the alarm time and the localized text
        // for entered, exited or unknown.
        return context.getString(
            R.string.geo_fence_alarm_message,
            shortSn,
            alarmTime,
            context.getString(getAlarmMessageRes(alarmType))
        )
    }

}
