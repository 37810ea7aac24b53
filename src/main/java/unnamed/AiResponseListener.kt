/*
 * A single-method interface, so Kotlin callers can pass a lambda.
 */
package unnamed

/**
 * Receives the text the watch sends to the AI assistant (RcspAiuiWrapper: big data 0x04, type 0).
 */
fun interface AiResponseListener {
    fun onResponse(text: String)
}
