/*
 * Builds a request body by serializing params to JSON with GsonUtils, labelled with mediaType when
 * set.
 */
package unnamed

import android.text.TextUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

open class JsonRequestBuilder protected constructor() : RequestBuilder2(null) {
    var mediaType: String? = null

    override fun buildRequestBody(): RequestBody {
        val jsonString: String = GsonUtils.toJson(params)
        // TextUtils.isEmpty counts null and empty alike, so both fall back to UTF-8 JSON.
        return if (TextUtils.isEmpty(mediaType)) {
            jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        } else {
            jsonString.toRequestBody(mediaType!!.toMediaTypeOrNull())
        }
    }
}
