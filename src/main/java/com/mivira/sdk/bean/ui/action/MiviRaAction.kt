/*
 * Because the class is sealed, a when over an action can cover all four cases without an else. The
 * three cases without a result use Nothing, which together with out T lets them stand in for an
 * action of any result type.
 */
package com.mivira.sdk.bean.ui.action

/** State of an operation shown on screen: idle, started, succeeded with a result, or failed. */
sealed class MiviRaAction<out T> {
    object Idle : MiviRaAction<Nothing>()

    object Start : MiviRaAction<Nothing>()

    data class Success<out T>(val result: T) : MiviRaAction<T>()

    /** The error is what the failing step gave (an exception, or a bundle with the details). */
    data class Failure(val error: Any?) : MiviRaAction<Nothing>()
}
