/*
 * Holds one shared NamedSymbol, exposed as a static field for JVM callers.
 */
package unnamed

internal object CoroutineTokens {
    @JvmField
    val resumeToken = NamedSymbol("RESUME_TOKEN")
}
