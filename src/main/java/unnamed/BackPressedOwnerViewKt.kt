/*
 * Attaches a back-press owner to a view by storing it as a view tag under a fixed id.
 */
package unnamed

import android.view.View

internal fun View.setOnBackPressedDispatcherOwner(onBackPressedDispatcherOwner: BackPressedOwner) {
    setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
}
