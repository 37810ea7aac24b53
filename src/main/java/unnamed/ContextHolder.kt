/*
 * Holds the current Context and notifies registered listeners when one is set. A listener added
 * while a context is present is called at once and also kept, so it is called again on each later
 * setContext. clearContext only drops the reference and notifies no one. The copy-on-write set
 * lets notification loop over a snapshot while listeners are added or removed, and adding the same
 * listener twice keeps one entry.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet
import androidx.activity.contextaware.OnContextAvailableListener

class ContextHolder {
    private val listeners: MutableSet<OnContextAvailableListener> = CopyOnWriteArraySet()

    @Volatile
    var context: Context? = null
        private set

    fun addListener(listener: OnContextAvailableListener) {
        val ctx = context
        if (ctx != null) {
            listener.onContextAvailable(ctx)
        }
        listeners.add(listener)
    }

    fun clearContext() {
        this.context = null
    }

    fun removeListener(listener: OnContextAvailableListener) {
        listeners.remove(listener)
    }

    fun setContext(context: Context) {
        this.context = context
        for (listener in listeners) {
            listener.onContextAvailable(context)
        }
    }
}
