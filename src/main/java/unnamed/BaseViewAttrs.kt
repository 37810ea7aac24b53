/*
 * Holds the calendar view's settings as mutable properties that implement ViewAttrs, so each can
 * be overwritten after construction. Every colour is parsed once per instance, when the instance
 * is created.
 */
package unnamed

import android.graphics.Color

/**
 * The calendar settings with their defaults: weeks from Monday, 14 px text until parsed.
 */
open class BaseViewAttrs : ViewAttrs {
    override var weekStart: Int = 1
    override var textSize: Float = 14f
    override var textColor: Int = Color.parseColor("#333333")
    override var otherMonthTextColor: Int = Color.parseColor("#BBBBBB")
    override var selectedColor: Int = Color.parseColor("#3F8CFF")
    override var rangeColor: Int = Color.parseColor("#D6E6FF")
}
