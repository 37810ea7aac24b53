/*
 * Sealed outcomes: the two fixed cases are singletons compared by identity, while Failure carries
 * the code and message to show.
 */
package unnamed

/**
 * Why adding a device failed, as the Device tab tells the user: the HTTP report failed (network),
 * the server refused the device (warning 10004: not supported by this app), or another failure
 * with its code.
 */
sealed class ConnectState {
    object HttpFailure : ConnectState()
    object ServerFailure : ConnectState()
    class Failure(val code: Int, val message: String) : ConnectState()
}
