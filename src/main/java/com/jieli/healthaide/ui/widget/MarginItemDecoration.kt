/*
 * Gives every RecyclerView item the same fixed left, top, right and bottom offsets, in pixels,
 * around its view.
 */
package com.jieli.healthaide.ui.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class MarginItemDecoration(private val marginLeft: Int, private val marginTop: Int, private val marginRight: Int, private val marginBottom: Int) : RecyclerView.ItemDecoration(){

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Overwrites whatever the base call set, so only these four values apply.
        outRect.set(marginLeft,marginTop,marginRight,marginBottom)
    }
}
