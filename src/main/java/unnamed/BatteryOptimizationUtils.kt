/*
 * Asks PowerManager whether this package is exempt from battery optimisation. The answer is read
 * fresh on each call and never cached.
 */
package unnamed

import android.content.Context
import android.os.PowerManager

/** Whether the system exempts this app from battery optimisation (so the watch link survives in the background). */
object BatteryOptimizationUtils {
    fun isIgnoring(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }
}
