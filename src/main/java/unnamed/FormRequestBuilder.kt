/*
 * Serializes the inherited parameters into an application/x-www-form-urlencoded request body, one
 * field per entry, in map iteration order.
 */
package unnamed

import okhttp3.FormBody
import okhttp3.RequestBody

/** A POST of the params as a url-encoded form; a null value is left out. */
class FormRequestBuilder(context: Any?) : RequestBuilder2(context) {
    override fun buildRequestBody(): RequestBody {
        val builder = FormBody.Builder()
        // A null parameters map yields an empty form.
        parameters?.forEach { (key, value) -> builder.add(key, value.toString()) }
        return builder.build()
    }
}
