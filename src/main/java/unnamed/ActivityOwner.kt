/*
 * Declares an owner that exposes an AndroidX Lifecycle to callers.
 */
package unnamed

import androidx.lifecycle.Lifecycle

interface ActivityOwner {
    fun getLifecycle(): Lifecycle
}
