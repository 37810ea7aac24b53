/*
 * Holds a back gesture's touch position, progress and swipe edge as plain values, taken from a
 * platform BackEvent through BackEventHelper or passed in directly; toString prints all four.
 */
package unnamed

import android.window.BackEvent

class BackEventCompat(val touchX:Float, val  touchY:Float, val progress:Float, val swipeEdge: Int) {


    constructor(backEvent: BackEvent) : this(
        BackEventHelper.getTouchX(backEvent),
        BackEventHelper.getTouchY(backEvent),
        BackEventHelper.getProgress(backEvent),
        BackEventHelper.getSwipeEdge(backEvent)
    )

    override fun toString(): String {
        return "BackEventCompat{" +
                "touchX=" + touchX +
                ", touchY=" + touchY +
                ", progress=" + progress +
                ", swipeEdge=" + swipeEdge +
                "}"
    }

    companion object{

    }


}
