package unnamed

abstract class PriorityTask2 {
    abstract val deadline: Consensus<*>?

    /**
     * true if both tasks have a [deadline] and this one's sequence is lower than that of [that]
     */
    fun isEarlierThan(that: PriorityTask2): Boolean {
        // If either deadline is null, the result is false, so neither task counts as earlier.
        val thisOp = this.deadline ?: return false
        val thatOp = that.deadline ?: return false

        return thisOp.opSequence < thatOp.opSequence
    }

    abstract fun process(taskSupport: Any?): Any?

    override fun toString() = "$classSimpleName@$hexAddress"
}
