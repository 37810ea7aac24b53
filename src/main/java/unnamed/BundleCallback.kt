/*
 * A single-method callback that hands one Bundle to its receiver.
 */
package unnamed

import android.os.Bundle

/** Receives a result as a Bundle (e.g. the device info read after connecting). */
interface BundleCallback {
    fun onResult(bundle: Bundle)
}
