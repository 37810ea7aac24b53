/*
 * Builds a StateListDrawable from DrawableItem builders. addItem builds each item as it is added,
 * and build registers the items as state entries in insertion order, then copies the size,
 * padding, fade and mirroring settings onto the drawable's container state.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.StateListDrawable

import java.util.ArrayList

/**
 * 可选择的Drawable
 */
class SelectorDrawable : StateListDrawable() {

    class Builder {
        private val items: MutableList<DrawableItem>

        private var constantSize = false
        private var variablePadding = false
        private var enterFadeDuration = 0
        private var exitFadeDuration = 0
        private var autoMirrored = false

        init {
            items = ArrayList()
        }

        fun addItem(drawableItemBuilder: DrawableItem.Builder): Builder {
            items.add(drawableItemBuilder.build())
            return this
        }

        @SuppressLint("ObsoleteSdkInt")
        fun build(): SelectorDrawable {
            val selectorDrawable = SelectorDrawable()
            // Order matters, because StateListDrawable uses the first entry whose states match, so
            // more general items belong after specific ones.
            for (item in items) {
                val state: IntArray = item.getStates().toIntArray()
                selectorDrawable.addState(state, item.drawable)
            }
            // Size, padding and fade durations are set on the shared container state rather than
            // on the drawable itself.
            val state = selectorDrawable.constantState as DrawableContainer.DrawableContainerState
            state.setConstantSize(constantSize)
            state.setVariablePadding(variablePadding)
            state.enterFadeDuration = enterFadeDuration
            state.exitFadeDuration = exitFadeDuration
            selectorDrawable.isAutoMirrored = autoMirrored
            return selectorDrawable
        }
    }
}
