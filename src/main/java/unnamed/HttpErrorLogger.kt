/*
 * Writes one line holding the status code through a logger tagged HttpClient.
 */
package unnamed

/** Logs a request that came back with an HTTP error status. */
object HttpErrorLogger {
    private val logger = Logger.tag("HttpClient")

    @JvmStatic
    fun log(httpCode: Int) {
        logger.log(6, "http error : code = $httpCode")
    }
}
