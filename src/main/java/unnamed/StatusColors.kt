package unnamed

import android.graphics.Color

/**
 * Fixed green, blue and orange status colors, parsed once on first use.
 */
object StatusColors {
    val greenColor = Color.parseColor("#62bb4d")
    val blueColor = Color.parseColor("#5aafe9")
    val orangeColor = Color.parseColor("#eea23b")
}
