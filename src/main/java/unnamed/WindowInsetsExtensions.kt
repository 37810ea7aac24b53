/*
 * Helpers for drawing under the system bars: once edgeToEdge stops the window from fitting them, a
 * view can read the bar sizes with setInsetsListener and pad for them with applyPadding.
 */
package unnamed

import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.Unit

/** Lets the window draw under the status and navigation bars. */
fun Window.edgeToEdge() {
    WindowCompat.setDecorFitsSystemWindows(this, false)
}

/** Calls [listener] with each window insets dispatch to this view; the insets are passed on unchanged. */
fun View.setInsetsListener(listener: (View, WindowInsetsCompat) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        listener(view, insets)
        // Returning the insets unconsumed lets child views receive them too.
        insets
    }
}

/** Sets the top padding, keeping the other sides. */
fun View.applyPadding(top: Int) {
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
}
