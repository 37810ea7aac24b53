/*
 * Declares a source of PlaybackCommand flows built from an Int ValueHolder, with two shared
 * implementations held in the companion.
 */
package unnamed

interface FlowProvider {
    fun commands(vh: ValueHolder<Int>): ValueFlow<PlaybackCommand>

    companion object {
        val primaryProvider: FlowProvider = PrimaryFlowProvider()
        val secondaryProvider: FlowProvider = SecondaryFlowProvider()
    }
}
