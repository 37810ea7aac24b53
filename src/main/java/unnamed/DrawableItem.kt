/*
 * The builder collects state attributes and a drawable, and build freezes them into an item whose
 * list no later builder call changes.
 */
package unnamed

import android.graphics.drawable.Drawable

/**
 * One entry of a [SelectorDrawable]: a drawable and the states it is shown in.
 */
class DrawableItem private constructor(
    private val states: List<Int>,
    val drawable: Drawable
) {

    fun getStates(): List<Int> = states

    class Builder {
        private var drawable: Drawable? = null
        private val states = mutableListOf<Int>()

        fun setDrawable(drawable: Drawable): Builder {
            this.drawable = drawable
            return this
        }

        fun addState(state: StateAttribute): Builder {
            states.add(state.attr)
            return this
        }

        /**
         * Unlike addState, this drops every state added before, so only this one remains.
         */
        fun setState(state: StateAttribute): Builder {
            states.clear()
            states.add(state.attr)
            return this
        }

        fun build(): DrawableItem {
            // Building without setDrawable fails; an empty state list is allowed.
            val drawable = drawable ?: throw IllegalArgumentException("must call setDrawable method")
            return DrawableItem(states.toList(), drawable)
        }
    }
}
