/*
 * Plain mutable holder of indicator settings, read by the drawers each time they measure or draw.
 */
package unnamed

/**
 * What a page indicator draws: how many pages, which one is selected and how far the pager has
 * slid towards the next, and the size, gap and colour of the normal and checked dots.
 */
class IndicatorOptions {
    var pageSize = 0
    var currentPosition = 0
    var slideProgress = 0f
    var slideMode = 0
    var showIndicatorOneItem = false
    var normalSliderWidth = IndicatorUtils.dp2px(8f).toFloat()
    /**
     * checkedSliderWidth and sliderGap copy normalSliderWidth once at construction; changing it
     * later leaves them unchanged.
     */
    var checkedSliderWidth = normalSliderWidth
    var sliderGap = normalSliderWidth
    var normalSliderColor = 0x8C18171C.toInt()
    var checkedSliderColor = 0x8C6C6D72.toInt()
}
