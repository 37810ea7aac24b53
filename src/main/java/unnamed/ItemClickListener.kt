/*
 * A lambda written for this fun interface becomes onItemClick and still serves wherever a
 * ClickListener is wanted.
 */
package unnamed

/**
 * The item click callback of the adapters. It is a [ClickListener] whose onClick forwards to
 * onItemClick, so holders written against either name reach the same handler.
 */
fun interface ItemClickListener<in T> : ClickListener<T> {
    fun onItemClick(item: T?)

    override fun onClick(item: T?) {
        onItemClick(item)
    }
}
