/*
 * Asks the system which packages hold notification-listener access and checks whether this app's
 * package is one of them.
 */
package unnamed

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the user has granted this app notification access (needed to forward messages to the watch). */
object NotificationListenerUtils {
    fun isEnabled(context: Context): Boolean =
        NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
}
