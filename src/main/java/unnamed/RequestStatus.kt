/*
 * Enum of three request states: Start, Success and Failure.
 */
package unnamed

enum class RequestStatus {
    Start,
    Success,
    Failure;
}
