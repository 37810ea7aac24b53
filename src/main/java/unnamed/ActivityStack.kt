package unnamed

import android.app.Activity
import com.jieli.component.ActivityManager

/**
 * The app's live activities as ActivityManager follows them.
 */
object ActivityStack {

    /** The most recently started activity still alive, or null. */
    @JvmStatic
    fun topActivity(): Activity? = ActivityManager.getInstance().topActivity
}
