/*
 * BaseCallback that logs HTTP and server failures at level 6 through the given logger, prefixed
 * with tag and carrying the code and message.
 */
package unnamed

abstract class LoggingCallback<T>(private val logger: Logger2.Logger, name: String) : BaseCallback<T>(name) {
    override fun onHttpError(httpCode: Int, message: String?) {
        logger.log(6, "$tag failed by http : $httpCode : $message")
    }

    override fun onServerError(code: Int, message: String?) {
        logger.log(6, "$tag failed by server : $code : $message")
    }
}
