/*
 * Sets the status bar's icon appearance through the insets controller and optionally clears its
 * colour.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/**
 * Styles the status bar of an activity's window.
 */
object StatusBarHelper {

    /**
     * darkIcons draws the status bar's icons and text dark (for a light background); transparent
     * lets the page's own header colour show through the bar.
     */
    fun setStatusBarStyle(activity: Activity, darkIcons: Boolean, transparent: Boolean) {
        val window = activity.window
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = darkIcons
        // When transparent is false, the current bar colour is left as it is.
        if (transparent) window.statusBarColor = Color.TRANSPARENT
    }
}
