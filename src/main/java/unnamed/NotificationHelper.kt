/*
 * Builds the app's notifications, stores which messaging apps the user forwards, and filters phone
 * notifications into pushes to the watch. Both builders create the channels first, so a
 * notification never names a channel that does not exist on Android O and later. The choice is one
 * string set in the "message_sync" preferences. setAppEnabled writes it, and handleNotification
 * reads it through isPackageEnabled before pushing through RcspManager.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.service.notification.StatusBarNotification
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * The app's own status-bar notifications (the health service's foreground notification on one
 * channel) and the phone notifications the listener service sees, matched against the messaging
 * apps chosen for the watch (MessageSyncApp).
 */
object NotificationHelper {
    /**
     * The ongoing-service channel, created with low importance so that updates to it make no
     * sound.
     */
    private const val CHANNEL_ID = "health_service"
    private const val GEOFENCE_CHANNEL_ID = "geofence_alert"
    /** handleNotification operations: a notification was posted, or removed. */
    private const val OP_POSTED = 0
    private const val OP_REMOVED = 1

    private val logger = Logger.tag("NotificationHelper")

    /** The package names whose notifications go to the watch, as the user chose them. */
    private const val KEY_PACKAGES = "enabled_packages"
    /**
     * A getter, so the preferences are fetched from the SDK's application on every use rather than
     * held.
     */
    private val prefs get() = MiviRaSdk.getInstance().application.getSharedPreferences("message_sync", Context.MODE_PRIVATE)

    @JvmStatic
    fun getInstance(): NotificationHelper = this

    /** Creates the channels once (Android O and later); creating an existing channel is a no-op. */
    private fun ensureChannel(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        // Both channels use the app's label as their visible name.
        val name = context.applicationInfo.loadLabel(context.packageManager)
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW))
        manager.createNotificationChannel(NotificationChannel(GEOFENCE_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT))
    }

    /**
     * A silent, ongoing notification showing the given custom view; the views stay the caller's, so
     * values set on them before the notification is posted are shown.
     */
    @JvmStatic
    fun buildNotification(
        context: Context,
        title: String,
        content: String,
        iconRes: Int,
        contentIntent: PendingIntent?,
        remoteViews: RemoteViews
    ): Notification {
        ensureChannel(context)
        // PRIORITY_LOW matches the channel's importance on versions before O, where channels do
        // not apply. setOnlyAlertOnce keeps repeated updates of the same id quiet.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(iconRes)
            .setContentTitle(title)
            .setContentText(content)
            .setContentIntent(contentIntent)
            .setCustomContentView(remoteViews)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    /** Opens the app's launcher screen (or brings its task to the front). */
    @JvmStatic
    fun createContentIntent(context: Context): PendingIntent {
        // Without a launch activity, the intent carries only the package, with no component or
        // action.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent().setPackage(context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call return the same PendingIntent,
        // updated to this intent. FLAG_IMMUTABLE stops the receiver from changing it.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return PendingIntent.getActivity(context, 0, intent, flags)
    }

    @JvmStatic
    fun cancelNotification(context: Context, id: Int) {
        // Cancels by id alone, with no tag.
        NotificationManagerCompat.from(context).cancel(id)
    }

    /**
     * A phone notification posted (op 0) or removed (op 1): the app's own notifications, ongoing
     * ones and those of apps not chosen in MessageSyncApp are skipped; the others go to the connected
     * watch with the app's flag, title, text and time (a removal takes the watch's copy away).
     */
    fun handleNotification(context: Context, op: Int, sbn: StatusBarNotification) {
        val packageName = sbn.packageName ?: return
        if (packageName == context.packageName) return
        // Only posts are filtered by isOngoing, so the removal of an ongoing notification still
        // passes this check.
        if (op == OP_POSTED && sbn.isOngoing) return
        // The first MessageSyncApp whose package list contains the package supplies the flag. A
        // package that is not listed is dropped before the preferences are read.
        val app = MessageSyncApp.getAllApps().firstOrNull { packageName in it.packageNameList } ?: return
        if (!isPackageEnabled(packageName)) return
        val manager = RcspManager.getInstance()
        // With no connected watch, nothing is queued and the notification is simply skipped.
        if (!manager.isConnected()) return
        val extras = sbn.notification.extras
        // A missing title or text becomes an empty string, so the watch always receives both
        // fields.
        val title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?: ""
        val text = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?: ""
        val action = if (op == OP_REMOVED) "removed" else "posted"
        logger.log(Log.INFO, "message $action : flag=${app.flag}, package=$packageName, title=$title, text=$text, time=${sbn.postTime}")
        // op is passed on unchanged, so the watch receives the same 0 or 1 that this method was
        // given.
        manager.pushMessage(manager.connectedDevice, op, app.flag, title, text, sbn.postTime, null)
    }

    /** Whether notifications from packageName go to the watch: the user switched on an app that it is one of. */
    @JvmStatic
    fun isPackageEnabled(packageName: String): Boolean =
        packageName in prefs.getStringSet(KEY_PACKAGES, emptySet()).orEmpty()

    /** Saves the user's choice of an app on the message notifications page (all its package names). */
    @JvmStatic
    fun setAppEnabled(app: MessageSyncApp, enabled: Boolean) {
        // Copies the stored set, because the instance returned by getStringSet must not be
        // modified.
        val packages = prefs.getStringSet(KEY_PACKAGES, emptySet()).orEmpty().toMutableSet()
        // All package names of the app are switched together, so an app with several packages is
        // either wholly on or wholly off. Removing a package that is absent does nothing.
        if (enabled) packages.addAll(app.packageNameList) else packages.removeAll(app.packageNameList.toSet())
        // apply writes to disk asynchronously, but the next isPackageEnabled already sees the new
        // set.
        prefs.edit().putStringSet(KEY_PACKAGES, packages).apply()
    }

    /**
     * A geofence alert: a normal-priority notification on the app's alert channel that opens
     * contentIntent and goes away when tapped.
     */
    @JvmStatic
    fun createGeofenceNotification(
        context: Context,
        title: String,
        content: String,
        iconRes: Int,
        contentIntent: PendingIntent?
    ): Notification {
        // The alert channel has default importance, so unlike the service notification it can make
        // a sound.
        ensureChannel(context)
        return NotificationCompat.Builder(context, GEOFENCE_CHANNEL_ID)
            .setSmallIcon(iconRes)
            .setContentTitle(title)
            .setContentText(content)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
    }
}
