/*
 * Unchecked exception thrown with an optional message or with none.
 */
package unnamed

internal class SdkException : RuntimeException {
    constructor() : super()
    constructor(message: String?) : super(message)
}
