package unnamed

/**
 * Called for each selection change, with the new total count after that change.
 */
interface StateListener {
    /**
     * @param day             被改变状态的日期
     * @param isSelect        被改变状态日期的选中状态
     * @param selectDaysCount 当前选中的日期总数
     */
    fun onStateChanged(day: CalendarDay, isSelect: Boolean, selectDaysCount: Int)
}
