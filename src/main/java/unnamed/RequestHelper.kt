/*
 * Runs a suspending server call and reduces every outcome to the payload or null, so callers need
 * only a null check; each failure is logged at level 6 with the caller's name.
 */
package unnamed

import com.mivira.sdk.bean.server.BaseResponse

/**
 * Runs one server request: the data of a response with code 200, or null (logged under the
 * request's name) when the request throws, has no response or answers another code.
 */
object RequestHelper {
    private val logger = Logger.tag("Request")

    suspend fun <T> request(name: String, block: suspend () -> BaseResponse<T>?): T? {
        return try {
            val response = block()
            when {
                response == null -> {
                    logger.log(6, "$name : response is null")
                    null
                }
                // Only code 200 counts; e.g. code 500 logs its code and msg, then yields null.
                response.code != 200 -> {
                    logger.log(6, "$name : code = ${response.code}, msg = ${response.msg}")
                    null
                }
                else -> response.t
            }
        } catch (e: Exception) {
            logger.log(6, "$name : 请求异常 : $e")
            null
        }
    }

    /**
     * Same behaviour as request under another name.
     */
    suspend fun <T> execute(name: String, block: suspend () -> BaseResponse<T>?): T? = request(name, block)
}
