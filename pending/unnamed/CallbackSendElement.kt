/*
 * Send element whose successful offer passes its result to the undelivered-element handler, using
 * the continuation's context; a failed offer skips the handler.
 */
package unnamed

internal class CallbackSendElement<E>(
    pollResult: E,
    cont: ContinuationHandle<Unit>,
    private val handler: (E) -> Unit) :
    ElementSender<E>(pollResult, cont) {

    override fun onPrepare() {
        callUndeliveredHandler(handler, result, continuation.context)
    }

    override fun offer(): Boolean {
        if (!super.offer()) {
            return false
        }
        onPrepare()
        return true
    }
}
