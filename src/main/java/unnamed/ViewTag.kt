/*
 * Stores the owner, or null, as the view's tag under view_tree_owner.
 */
package unnamed

import android.view.View

fun View.setViewTag(owner: ViewTreeOwner?) {
    setTag(R.id.view_tree_owner, owner)
}
