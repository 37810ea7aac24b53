/*
 * Reads typed Parcelable and Serializable extras from a Bundle, using the class-checked Bundle
 * getters on API 33 and later and the deprecated untyped getters below it. The extension function
 * at the end only forwards to getParcelable.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/** Typed reads of Bundle extras that work before and after Android 13 (API 33). */
object BundleUtils {

    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle, key: String, clazz: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(key, clazz)
        } else {
            // Below API 33 the value is read untyped, and Class.cast throws ClassCastException
            // when it is of another class.
            @Suppress("DEPRECATION")
            clazz.cast(bundle.getParcelable(key))
        }

    /** A Serializable extra of the given class; null when absent or of another class. */
    @JvmStatic
    fun <T : Serializable> getValue(bundle: Bundle, key: String, clazz: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable(key)?.takeIf { clazz.isInstance(it) }?.let { clazz.cast(it) }
        }
}

fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
    BundleUtils.getParcelable(this, key, clazz)
