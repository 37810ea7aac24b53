/*
 * Base host whose init, listener and start/stop hooks all do nothing until a subclass overrides
 * them.
 */
package unnamed

import android.content.Context

open class ObservableHost {

    open fun init(context: Context) {
    }

    open fun addListener(listener: HostListener) {
    }

    open fun onStart() {

    }

    open fun onStop() {

    }

    open fun removeListener(listener: HostListener) {
    }
}
