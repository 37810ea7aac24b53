package unnamed

import okhttp3.ResponseBody

class ResponseBodyMapper<T>(
    private val request: RequestBuilder,
    private val callback: ResultCallback<T>
) : RxFunction<ResponseBody, T> {
    override fun apply(body: ResponseBody): T {
        // File downloads need the callback to be a DownloadCallback. Otherwise the cast throws
        // inside the stream.
        return if (request is FileSaveBuilder) {
            DownloadResponseParser(
                request as FileSaveBuilder,
                callback as DownloadCallback<T>
            ).parse(body, callback.type)
        } else {
            ResponseParser<T>().parse(body, callback.type)
        }
    }
}
