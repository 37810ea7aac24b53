/*
 * Five states: Idle, Loading, Empty and Success are singleton objects that compare by identity,
 * and Error carries a message.
 */
package unnamed

/**
 * Result of a login or launch request: Idle while it runs, then Empty, Success or Error.
 */
sealed class ResultState {

    object Idle : ResultState()

    object Loading : ResultState()

    object Empty : ResultState()

    object Success : ResultState()

    data class Error(val message: String) : ResultState()
}
