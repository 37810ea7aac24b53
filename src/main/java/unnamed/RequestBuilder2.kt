/*
 * Gathers what an HTTP request needs (caller, url, tag, params and callback) and hands itself to
 * HttpDownloader when request is called. Subclasses may supply a body through buildRequestBody.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import okhttp3.RequestBody

abstract class RequestBuilder2(context: Any?) {
    private val context: Any?
    private var callback: ResultCallback<*>? = null
    private var tag: Any? = null
    var params: Map<String, Any?>? = null

    private var url = ""

    init {
        this.context = context
    }

    fun getSource() = context

    /**
     * Resolves a Context from a Context or a Fragment. requireContext throws if the fragment is
     * detached.
     */
    val appContext: Context?
        get() = when (context) {
            is Context -> context
            is Fragment -> context.requireContext()
            else -> null
        }

    val requestCallback: ResultCallback<*>?
        get() = callback

    /**
     * Params with null values are dropped: {a=1, b=null} becomes {a=1}.
     */
    val parameters: Map<String, Any?>?
        get() = params?.filterValues { it != null }

    val tagOrDefault: Any
        get() = tag ?: DefaultTag.get()

    val requestUrl: String
        get() = url

    /**
     * Stores the callback, readable through requestCallback, then passes this builder and the
     * callback to HttpDownloader.
     */
    fun <T> request(callback: ResultCallback<T>) {
        this.callback = callback
        HttpDownloader.getInstance().execute(this, callback)
    }

    fun setTag(value: Any?) = apply {
        this.tag = value
    }

    fun setUrl(value: String) = apply {
        url = value
    }

    /** The body sent with the request; null for requests that send none. */
    open fun buildRequestBody(): RequestBody? = null
}
