/*
 * One shared instance, from getInstance, holds the open positions for every list that uses it, and
 * calling init clears them for a new list. A KeepOneHolder reads that set in bind and changes it
 * in toggle. toggle also shows or hides the tapped row at once and plays its animation. Other rows
 * change only when rebound.
 */
package com.jieli.healthaide.ui.widget.expand

import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Open/closed state of expandable list rows, kept by adapter position. A row's view holder
 * implements [Expandable]; a [KeepOneHolder] binds rows to their state and toggles them, closing
 * the other open row when only one may be open.
 */
class ExpandableViewHoldersUtil private constructor() {

    /** A row that can open and close its [getExpandView]. */
    interface Expandable {
        /** Plays the row's own animation; [expand] is whether the row was open before the toggle. */
        fun doCustomAnim(expand: Boolean)

        fun getExpandView(): View
    }

    /**
     * Adapter positions of the open rows; because positions are stored, not items, inserting or
     * removing rows shifts which item counts as open.
     */
    private val expandedPositions = HashSet<Int>()
    private var needExpandOnlyOne = true

    /** Forgets every open row. */
    fun init(): ExpandableViewHoldersUtil {
        expandedPositions.clear()
        return this
    }

    fun setNeedExpandOnlyOne(needExpandOnlyOne: Boolean): ExpandableViewHoldersUtil {
        this.needExpandOnlyOne = needExpandOnlyOne
        return this
    }

    fun <VH> getKeepOneHolder(): KeepOneHolder<VH> where VH : RecyclerView.ViewHolder, VH : Expandable =
        KeepOneHolder()

    fun rotateExpandIcon(view: View, from: Float, to: Float) {
        // Rotates view between the two angles over 200 ms, for example from 0 to 180 to flip an
        // arrow.
        ObjectAnimator.ofFloat(view, View.ROTATION, from, to).setDuration(ANIM_DURATION).start()
    }

    inner class KeepOneHolder<VH> where VH : RecyclerView.ViewHolder, VH : Expandable {

        /** Shows or hides the row's expand view by its position's state, without animation. */
        fun bind(holder: VH, position: Int) {
            holder.getExpandView().visibility = if (expandedPositions.contains(position)) View.VISIBLE else View.GONE
        }

        fun toggle(holder: VH) {
            val position = holder.absoluteAdapterPosition
            // A holder that has no position, such as one being removed, cannot be toggled.
            if (position == RecyclerView.NO_POSITION) return
            val wasOpen = expandedPositions.contains(position)
            if (wasOpen) {
                expandedPositions.remove(position)
            } else {
                // Example with only one open row allowed: row 2 is open and row 5 is tapped; the
                // set becomes {5}, and row 2 is rebound, where bind hides its view.
                if (needExpandOnlyOne && expandedPositions.isNotEmpty()) {
                    // The other open rows are closed by rebinding them.
                    val others = ArrayList(expandedPositions)
                    expandedPositions.clear()
                    others.forEach { holder.bindingAdapter?.notifyItemChanged(it) }
                }
                expandedPositions.add(position)
            }
            holder.getExpandView().visibility = if (wasOpen) View.GONE else View.VISIBLE
            // Passes whether the row was open, so true means the row is now closing.
            holder.doCustomAnim(wasOpen)
        }
    }

    companion object {
        private const val ANIM_DURATION = 200L
        private val instance = ExpandableViewHoldersUtil()

        @JvmStatic
        fun getInstance(): ExpandableViewHoldersUtil = instance

        @JvmStatic
        fun isExpand(position: Int): Boolean = instance.expandedPositions.contains(position)
    }
}
