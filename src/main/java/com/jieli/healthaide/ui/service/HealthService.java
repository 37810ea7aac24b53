/*
 * Runs as a notification listener that also keeps itself in the foreground with either a step and
 * calorie notification or a sport notification. Its main handler drives two repeating jobs: every
 * 30 s it checks that this service is still running in this process and re-enables the component
 * if not, and every 30 minutes it syncs the connected watch's health data; the WebSocket is
 * registered 5 s after creation. Start intents choose which notification to post, matching their
 * action and extras against tags built from the user id and against currentMode. Posted and
 * removed notifications are passed to NotificationHelper, and media session tokens go to
 * MediaControlManager. onDestroy clears the handler and sets it to null, which ends both loops.
 */
package com.jieli.healthaide.ui.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivira.sdk.bean.ui.entity.StepEntity;

import java.util.List;
import java.util.Locale;

import unnamed.Logger;
import unnamed.PermissionChecks;
import unnamed.LayoutIds;
import unnamed.ForegroundHelper;
import unnamed.WebSocketClient;
import unnamed.NotificationHelper;
import unnamed.SyncTaskDirector;
import unnamed.ResourceIds;
import unnamed.MiviRaSdk;
import unnamed.StringIds;
import unnamed.ServiceLocator;
import unnamed.MediaControlManager;
import unnamed.CalendarUtils;
import unnamed.AppSettings;

/**
 * 健康采集的前台服务
 */
public class HealthService extends NotificationListenerService {
    /**
     * These are message codes for messageHandler; they only need to differ from each other.
     */
    private static final int MSG_CHECK_NOTIFICATION_LISTENER = 3644;
    private static final int MSG_SYNC_HEALTH_FILE = 3646;
    private static final int NOTIFICATION_ID = 4969;
    /**
     * The action and the extra key that carries the requested mode share the same string.
     */
    private static final String ACTION_CURRENT_MODE = "current_mode";
    private static final String KEY_CURRENT_MODE = "current_mode";
    private static final String KEY_HEALTH_STEP = "step";
    private static final String KEY_HEALTH_KCAL = "kcal";
    private static final String KEY_SPORT_TIME = "sport_time";
    private static final String KEY_SPORT_DISTANCE = "sport_distance";
    private static final String KEY_SPORT_PACE = "sport_pace";
    /**
     * These prefixes are joined with the user id by getHealthRecordTag and getSportModeTag, and
     * the results are compared with intent actions and with currentMode.
     */
    private static final String ACTION_HEALTH_RECORD_UI = "health_record";
    private static final String ACTION_SPORT_MODE_UI = "sport_mode";

    public final NotificationHelper notificationHelper;
    /**
     * This is set to null in onDestroy, which is why callers check it before posting.
     */
    public Handler messageHandler;
    /**
     * Holds the mode whose updates are shown; updateHealthRecord and updateSportMode fall back to
     * the default notification when it does not match their tag.
     */
    public String currentMode;
    /**
     * Gates the rescheduling of the listener check, so clearing it ends the loop after the current
     * run.
     */
    public boolean listenerCheckActive = false;


    public HealthService() {
        this.notificationHelper = NotificationHelper.getInstance();
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // The callback returns true for every code, so unknown messages are swallowed.
                switch (msg.what) {
                    case MSG_CHECK_NOTIFICATION_LISTENER:
                        try {
                            ensureCollectorRunning();
                            // The check reschedules itself only while the check is active and
                            // onDestroy has not nulled the handler.
                            if (messageHandler != null && listenerCheckActive) {
                                messageHandler.sendEmptyMessageDelayed(MSG_CHECK_NOTIFICATION_LISTENER, 30000);
                            }
                        } catch (Exception e) {
                            Logger.tag("HealthService").log(Log.INFO, "MSG_CHECK_NOTIFICATION_LISTENER 异常", e);
                        }
                        break;
                    case MSG_SYNC_HEALTH_FILE:
                        //同步手表健康数据文件
                        Logger.tag("SyncTask").log(Log.INFO,
                                "定时读取手表健康数据文件 任务继续");
                        SyncTaskDirector.INSTANCE.syncConnectedDevice();
                        // 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes; the loop repeats
                        // without condition until onDestroy removes all messages.
                        messageHandler.sendEmptyMessageDelayed(MSG_SYNC_HEALTH_FILE, 30 * 60 * 1000);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // The user id is read at construction, so the default mode is the health record tag for
        // whichever user is current at that moment.
        currentMode = getHealthRecordTag();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.tag("HealthService").log(Log.INFO, "HealthService onCreate");
        // On Android 14 and later, the location permission state is only logged; nothing here
        // blocks startup when permissions are missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            boolean fgPermOk = PermissionChecks.hasPermission(this,
                    android.Manifest.permission.FOREGROUND_SERVICE_LOCATION);
            boolean fine = PermissionChecks.hasPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION);
            boolean coarse = PermissionChecks.hasPermission(this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION);
            Logger.tag("HealthService").log(Log.DEBUG,
                    "Android 14前台服务定位权限 : " + fgPermOk
                            + ", FineLocation = " + fine
                            + ", CoarseLocation = " + coarse);
        }
        // The component is toggled first, then the first listener check is scheduled for 3 s
        // later.
        restartService();
        startListenerCheck();
        if (messageHandler != null) {
            // The first health-file sync and the WebSocket registration both run 5 s after
            // creation.
            messageHandler.sendEmptyMessageDelayed(MSG_SYNC_HEALTH_FILE, 5000);
            messageHandler.postDelayed(() -> initWebSocket(), 5000);
        }
    }

    @Override
    public void onDestroy() {
        if (messageHandler != null) {
            // Removing every pending message before nulling the field stops both repeating loops,
            // and it also drops a WebSocket registration still waiting on its delay.
            messageHandler.removeCallbacksAndMessages(null);
        }
        messageHandler = null;
        WebSocketClient.INSTANCE.unregister();
        stopListenerCheck();
        NotificationHelper.cancelNotification(getApplicationContext(), NOTIFICATION_ID);
        super.onDestroy();
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // With a null intent the default notification is still posted, so the service keeps its
        // foreground state.
        if (intent == null) {
            showDefaultNotification();
            return START_NOT_STICKY;
        }
        // Both handlers run on every intent, and each may post a notification under the same id,
        // so the later post replaces the earlier one; an intent whose action is the health tag
        // first gets the default notification and then the health record view if currentMode
        // matches.
        handleCurrentModeIntent(intent);
        dispatchNotificationIntent(intent);
        return START_NOT_STICKY;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            // Code 0 marks a posted notification and 1 a removed one; failures are logged so the
            // media handling below still runs.
            notificationHelper.handleNotification(getApplicationContext(), 0, sbn);
        } catch (Exception e) {
            Logger.tag("HealthService").log(Log.INFO, "onNotificationPosted exception", e);
        }
        String packageName = sbn.getPackageName();
        Bundle extras = sbn.getNotification().extras;
        MediaSession.Token token = extras.getParcelable(
                Notification.EXTRA_MEDIA_SESSION);
        // Only notifications carrying a media session token, such as a music player's, are
        // connected to media control.
        if (token != null) {
            Log.e("Innocent", "音乐APP类型Posted : " + sbn.getPackageName());
            MediaControlManager.INSTANCE.connect(packageName, token);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        try {
            notificationHelper.handleNotification(getApplicationContext(), 1, sbn);
        } catch (Exception e) {
            Logger.tag("HealthService").log(Log.INFO, "onNotificationRemoved exception", e);
        }
        String packageName = sbn.getPackageName();
        // Disconnect is called for every removed notification, whatever its type.
        MediaControlManager.INSTANCE.disconnect(packageName);
    }

    public final void handleCurrentModeIntent(Intent intent) {
        // Any action other than "current_mode" gets the default notification and does not change
        // the mode.
        if (!TextUtils.equals(intent.getAction(), ACTION_CURRENT_MODE)) {
            showDefaultNotification();
            return;
        }
        String mode = intent.getStringExtra(KEY_CURRENT_MODE);
        // A missing mode becomes "", which never equals a tag because each tag contains "_" and a
        // prefix, so it falls through to the default notification.
        if (mode == null) {
            mode = "";
        }
        String healthTag = getHealthRecordTag();
        String sportTag = getSportModeTag();
        if (TextUtils.equals(mode, healthTag)) {
            currentMode = mode;
            updateHealthRecord(intent);
        } else if (TextUtils.equals(mode, sportTag)) {
            currentMode = mode;
            // An empty intent is passed, so the sport view starts with time, distance and pace all
            // at 0 until a sport-tag intent arrives.
            updateSportMode(new Intent());
        } else {
            showDefaultNotification();
        }
    }

    public final void dispatchNotificationIntent(Intent intent) {
        String action = intent.getAction();
        Logger.tag("HealthService").log(Log.INFO, "dealWithNotificationUI : " + action);
        // A null or empty action gets the default notification.
        if (TextUtils.isEmpty(action)) {
            showDefaultNotification();
            return;
        }
        String healthTag = getHealthRecordTag();
        String sportTag = getSportModeTag();
        // A matching action only routes the update; the update methods still fall back to the
        // default notification when currentMode is not their tag.
        if (TextUtils.equals(action, healthTag)) {
            updateHealthRecord(intent);
        } else if (TextUtils.equals(action, sportTag)) {
            updateSportMode(intent);
        } else {
            showDefaultNotification();
        }
    }

    public final void ensureCollectorRunning() {
        ComponentName nm = new ComponentName(this, HealthService.class);
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // The whole list is requested by passing Integer.MAX_VALUE as the limit.
        List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(Integer.MAX_VALUE);
        boolean hasRunningListener = false;
        // A null list returns without a restart.
        if (runningServices == null) return;
        for (ActivityManager.RunningServiceInfo runningInfo : runningServices) {
            // Both the component and this process id must match to count as running.
            if (runningInfo.service.equals(nm) && runningInfo.pid == Process.myPid()) {
                hasRunningListener = true;
            }
        }
        if (hasRunningListener) { //是否需要重启
            return;
        }
        Logger.tag("HealthService").log(Log.ERROR, "ensureCollectorRunning 检查到要重启Listener");
        restartService();
    }

    /**
     * Shows the current step count and calories from the SDK's live step data; if no value exists
     * or reading it throws, both stay at 0.
     */
    public final void showDefaultNotification() {
        int mTrackImgDefID = AppSettings.INSTANCE.getConfig().getLogoRes();
        RemoteViews remoteViews = new RemoteViews(getPackageName(), LayoutIds.layout_notification_step);
        Notification notification = NotificationHelper.buildNotification(getApplicationContext(),
                getString(StringIds.step), getString(StringIds.app_name)
                , mTrackImgDefID,
                NotificationHelper.createContentIntent(getApplicationContext()),
                remoteViews
        );
        int step = 0;
        int kcal = 0;
        try {
            StepEntity entity = (StepEntity) MiviRaSdk.getInstance().getHealthManager().getStepLiveData().getValue();
            if (entity != null) {
                step = entity.getSteps();
                kcal = entity.getHeatQuantity();
            }
        } catch (Exception e) {
            Logger.tag("HealthService").log(Log.ERROR, "showDefaultNotification ex : " + e.getMessage());
        }

        Logger.tag("HealthService").log(Log.INFO, "HealthService showDefaultNotification");
        remoteViews.setImageViewResource(ResourceIds.iv_actIcon, mTrackImgDefID);
        remoteViews.setTextViewText(ResourceIds.tv_title, getString(StringIds.step));
        remoteViews.setTextViewText(ResourceIds.tv_step, String.valueOf(step));
        remoteViews.setTextViewText(ResourceIds.tv_step_unit, getString(StringIds.step_));
        remoteViews.setTextViewText(ResourceIds.tv_calory, String.valueOf(kcal));
        remoteViews.setTextViewText(ResourceIds.tv_calory_unit, getString(StringIds.calory_kcal));
        startForegroundInner(notification);
    }

    /**
     * Uses the location foreground service type on Android 10 and later and 0 below that; if
     * starting fails, the service stops itself.
     */
    public final void startForegroundInner(Notification notification) {
        try {
            ForegroundHelper.startForeground(
                    this,
                    NOTIFICATION_ID,
                    notification,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            ? ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                            : 0
            );
        } catch (Exception e) {
            Logger.tag("HealthService").log(Log.INFO, "startForegroundInner 异常", e);
            stopSelf();
        }
    }

    public final void startListenerCheck() {
        Logger.tag("HealthService").log(Log.INFO, "startNotificationListenerCheck");
        // Returns early when the check is already active, so repeated calls never start a second
        // loop; removeMessages also clears any stray pending check.
        if (listenerCheckActive) return;
        if (messageHandler != null) {
            messageHandler.removeMessages(MSG_CHECK_NOTIFICATION_LISTENER);
            messageHandler.sendEmptyMessageDelayed(MSG_CHECK_NOTIFICATION_LISTENER, 3000);
        }
        listenerCheckActive = true;
    }

    public final void stopListenerCheck() {
        Logger.tag("HealthService").log(Log.INFO, "stopNotificationListenerCheck");
        // Clearing the flag also stops the loop if a check is running at that moment, because the
        // handler reschedules only while the flag is set.
        if (!listenerCheckActive) return;
        if (messageHandler != null) {
            messageHandler.removeMessages(MSG_CHECK_NOTIFICATION_LISTENER);
        }
        listenerCheckActive = false;
    }

    public final void updateHealthRecord(Intent intent) {
        Logger.tag("HealthData").log(Log.INFO, "HealthService updateHealthRecord");
        String healthTag = getHealthRecordTag();
        if (!TextUtils.equals(currentMode, healthTag)) {
            showDefaultNotification();
            return;
        }
        int mTrackImgDefID = AppSettings.INSTANCE.getConfig().getLogoRes();
        RemoteViews remoteViews = new RemoteViews(getPackageName(), LayoutIds.layout_notification_step);
        Notification notification = NotificationHelper.buildNotification(getApplicationContext(),
                getString(StringIds.step), getString(StringIds.app_name)
                , mTrackImgDefID,
                NotificationHelper.createContentIntent(getApplicationContext()),
                remoteViews
        );
        // Missing extras default to 0.
        int step = intent.getIntExtra(KEY_HEALTH_STEP, 0);
        int kcal = intent.getIntExtra(KEY_HEALTH_KCAL, 0);
        Logger.tag("HealthService").log(Log.INFO,
                "HealthService updateHealthRecord: step : " + step + ", kcal : " + kcal);
        remoteViews.setImageViewResource(ResourceIds.iv_actIcon, mTrackImgDefID);
        remoteViews.setTextViewText(ResourceIds.tv_title, getString(StringIds.step));
        remoteViews.setTextViewText(ResourceIds.tv_step, String.valueOf(step));
        remoteViews.setTextViewText(ResourceIds.tv_step_unit, getString(StringIds.step_));
        remoteViews.setTextViewText(ResourceIds.tv_calory, String.valueOf(kcal));
        remoteViews.setTextViewText(ResourceIds.tv_calory_unit, getString(StringIds.calory_kcal));
        startForegroundInner(notification);
    }

    public final void updateSportMode(Intent intent) {
        Logger.tag("HealthService").log(Log.INFO, "updateSportMode");

        String sportTag = getSportModeTag();
        if (!TextUtils.equals(currentMode, sportTag)) {
            showDefaultNotification();
            return;
        }

        int mTrackImgDefID = AppSettings.INSTANCE.getConfig().getLogoRes();
        RemoteViews remoteViews = new RemoteViews(getPackageName(), LayoutIds.layout_notification_sport);
        Notification notification = NotificationHelper.buildNotification(getApplicationContext(),
                getString(StringIds.step), getString(StringIds.app_name)
                , mTrackImgDefID,
                NotificationHelper.createContentIntent(getApplicationContext()),
                remoteViews
        );
        // The time extra is divided by 1000 before formatting, so it is handled as milliseconds:
        // 90000 becomes 90 seconds.
        long seconds = intent.getLongExtra(KEY_SPORT_TIME, 0);
        double distance = intent.getDoubleExtra(KEY_SPORT_DISTANCE, 0);
        double pace = intent.getDoubleExtra(KEY_SPORT_PACE, 0);
        remoteViews.setImageViewResource(ResourceIds.iv_actIcon, mTrackImgDefID);
        String secondStr = CalendarUtils.formatDuration(seconds / 1000);
        // Two decimals in the device locale, e.g. 3.14159 becomes "3.14".
        String distanceStr = String.format(Locale.getDefault(), "%.2f", distance);
        // Pace is in seconds: 330 gives floor(5.5) = 5 and 330 % 60 = 30, which shows "05:30".
        // %.0f rounds, so 29.6 seconds shows "30", and minutes wrap at 60, so 3660 shows "01:00".
        String paceStr = String.format(Locale.getDefault(), "%02.0f:%02.0f",
                Math.floor(pace / 60 % 60),
                pace % 60);
        Logger.tag("HealthService").log(Log.INFO,
                "updateSportMode: seconds : " + secondStr
                        + ", distance : " + distance
                        + ", distanceStr : " + distanceStr
                        + " pace: " + pace
                        + ", paceStr: " + paceStr);

        remoteViews.setTextViewText(ResourceIds.tv_time, secondStr);
        remoteViews.setTextViewText(ResourceIds.tv_distance, distanceStr);
        remoteViews.setTextViewText(ResourceIds.tv_pace, paceStr);

        startForegroundInner(notification);
    }

    /**
     * Disables and then enables this component with DONT_KILL_APP, so the app process keeps
     * running; the order matters because the component must end up enabled.
     */
    public final void restartService() {
        Logger.tag("HealthService").log(Log.ERROR, "重启服务 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        ComponentName thisComponent = new ComponentName(this, HealthService.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * For example, "health_record_" followed by the current user id; senders must build the action
     * with the same user id for it to match.
     */
    public static String getHealthRecordTag() {
        return ACTION_HEALTH_RECORD_UI + "_" + ServiceLocator.INSTANCE.getLogger().getUserId();
    }

    public static String getSportModeTag() {
        return ACTION_SPORT_MODE_UI + "_" + ServiceLocator.INSTANCE.getLogger().getUserId();
    }

    /**
     * Called from onCreate after a 5 s delay; the matching unregister happens in onDestroy.
     */
    public static void initWebSocket() {
        Logger.tag("HealthService").log(Log.DEBUG, "初始化WebSocket");
        WebSocketClient.INSTANCE.register();
    }
}
