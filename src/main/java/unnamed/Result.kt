/*
 * Holds either a success value or a Failure wrapping a Throwable in one field, and tells the two
 * apart by the field's runtime type.
 */
package unnamed

import java.io.Serializable

/**
 * Discriminated union.
 */
inline class Result<out T> internal constructor(
        val value: Any?
) : Serializable {

    val isFailure: Boolean get() = value is Failure

    fun exceptionOrNull(): Throwable? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }

    override fun toString(): String =
        when (value) {
            is Failure -> value.toString()
            else -> "Success($value)"
        }

    companion object

    class Failure internal constructor(
            @JvmField val exception: Throwable
    ) : Serializable {

        /**
         * Two failures are equal when their exceptions are equal, and hashCode follows the
         * exception to match.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception

        override fun hashCode(): Int = exception.hashCode()

        override fun toString(): String = "Failure(${exception})"
    }
}
