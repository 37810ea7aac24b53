package unnamed

/** Arithmetic of stepped ranges. */
object RangeMath {

    /**
     * The last value reached from start by step (> 0) without passing end, e.g. 0..10 step 3 gives
     * 9; end itself when start is past end.
     */
    @JvmStatic
    fun lastValue(start: Int, end: Int, step: Int): Int =
        if (start >= end) end else end - (end - start) % step
}
