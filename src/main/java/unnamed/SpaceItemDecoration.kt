/*
 * Gives every item the same offsets. With (16, 8), each item gets 16 px left and right, none on
 * top and 8 px below, so rows sit 8 px apart.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves [horizontal] px on the left and right of each item and [vertical] px below it. */
class SpaceItemDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontal, 0, horizontal, vertical)
    }
}
