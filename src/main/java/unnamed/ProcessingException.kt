/*
 * Declares an unchecked exception type with no message or cause.
 */
package unnamed

class ProcessingException : RuntimeException() {
}
