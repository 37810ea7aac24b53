/*
 * Static Java-callable wrappers for a cursor's notification URI and the low-RAM device flag.
 */
package unnamed

import android.app.ActivityManager
import android.database.Cursor
import android.net.Uri

object AndroidUtils {

    @JvmStatic
    fun getNotificationUri(cursor: Cursor): Uri = cursor.notificationUri

    @JvmStatic
    fun isLowRamDevice(activityManager: ActivityManager): Boolean = activityManager.isLowRamDevice

}
