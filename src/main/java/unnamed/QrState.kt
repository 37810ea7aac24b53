package unnamed

/**
 * State of the QR code picked for a third-party app: code 0 nothing picked yet, 1 content
 * decoded (in content), 2 to 4 a failure.
 */
data class QrState(val code: Int, val content: String)
