/*
 * Exposes Bundle.putSize and putSizeF as static functions, so Java code can call them on
 * BundleUtil.
 */
package unnamed

import android.os.Bundle
import android.util.Size
import android.util.SizeF

object BundleUtil {
    @JvmStatic
    fun putSize(bundle: Bundle, key: String, size: Size) {
        bundle.putSize(key, size)
    }

    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, size: SizeF) {
        bundle.putSizeF(key, size)
    }
}
