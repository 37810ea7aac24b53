/*
 * Holds four per-thread DecimalFormat slots, each an empty ThreadLocal created in init, and a flag
 * that is always false.
 */
package unnamed

import java.text.DecimalFormat

object DecimalFormats {
    val ENABLED: Boolean = false

    val formatLocals: Array<ThreadLocal<DecimalFormat>?> =
        arrayOfNulls<ThreadLocal<DecimalFormat>>(4)
    val enabled: Boolean
        get() = ENABLED

    init {
        for (i in formatLocals.indices) {
            formatLocals[i] = ThreadLocal<DecimalFormat>()
        }
    }
}
