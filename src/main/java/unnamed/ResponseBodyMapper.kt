/*
 * Converts a response body to the callback's result type. FileSaveBuilder requests use
 * DownloadResponseParser, which also receives the callback, and all other requests use
 * ResponseParser; both parse against callback.type.
 */
package unnamed

import io.reactivex.functions.Function
import okhttp3.ResponseBody

class ResponseBodyMapper<T>(
    private val request: RequestBuilder2,
    private val callback: ResultCallback<T>
) : Function<ResponseBody, T> {
    override fun apply(body: ResponseBody): T {
        return if (request is FileSaveBuilder) {
            DownloadResponseParser(
                request as FileSaveBuilder,
                callback
            ).parse(body, callback.type)
        } else {
            ResponseParser<T>().parse(body, callback.type)
        }
    }
}
