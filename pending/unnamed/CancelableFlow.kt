package unnamed

fun <T> cancelableFlow(
    controller: Job,
    block: suspend SimpleProducerScope<T>.() -> Unit
): Flow<T> {
    // Completion of controller, whether normal or by cancellation, closes the channel and ends
    // collection.
    return simpleChannelFlow<T> {
        // Close the channel once the controlling job completes
        controller.invokeOnCompletion { close() }
        block()
    }
}
