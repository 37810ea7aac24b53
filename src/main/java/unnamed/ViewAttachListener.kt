/*
 * A pair of callbacks for a view's attach and detach, each given the view concerned.
 */
package unnamed

import android.view.View

/**
 * Told when a view is attached or detached.
 */
interface ViewAttachListener {
    fun onViewAttached(view: View)

    fun onViewDetached(view: View)
}
