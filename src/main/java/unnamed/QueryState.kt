/*
 * Start marks a query in flight; Success and Failure end it.
 */
package unnamed

/**
 * Stage of a server query as reported to the data listeners.
 */
enum class QueryState {
    Start,
    Success,
    Failure
}
