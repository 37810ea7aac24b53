/*
 * Mutable settings shared between the code that configures a calendar and the code that draws it;
 * colours are packed ARGB ints as Android uses them.
 */
package unnamed

/**
 * Drawing settings of a calendar: first day of the week (1 = Monday ... 7 = Sunday), text size in
 * pixels and the colours of day text, days outside the month, the selection and the range fill.
 */
interface ViewAttrs {
    var weekStart: Int
    var textSize: Float
    var textColor: Int
    var otherMonthTextColor: Int
    var selectedColor: Int
    var rangeColor: Int
}
