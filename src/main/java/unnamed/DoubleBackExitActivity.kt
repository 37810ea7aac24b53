/*
 * Exits the whole app only when back is pressed twice within one second, using a back callback
 * registered in onCreate.
 */
package unnamed

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.jieli.component.ActivityManager

abstract class DoubleBackExitActivity : BaseActivity() {
    private var lastBackPressTime = 0L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            // A second back press within one second closes all activities
            override fun handleOnBackPressed() {
                val currentTime = System.currentTimeMillis()
                // With presses at 5000 and 5800 ms, the gap of 800 exits, while a gap of 1200 only
                // restarts the window. Disabling the callback first lets later presses reach the
                // default handling.
                if (currentTime - lastBackPressTime > 1_000L) {
                    lastBackPressTime = currentTime
                } else {
                    isEnabled = false
                    ActivityManager.getInstance().popAllActivity()
                }
            }
        })
    }
}
