/*
 * Reads the body as text, which closes it, and returns that text as is for type String, or the
 * GsonUtils parse of it otherwise.
 */
package unnamed

import java.lang.reflect.Type
import okhttp3.ResponseBody

/** Turns a response body into the callback's type: the text itself for String, else parsed JSON. */
class ResponseParser<T> {
    @Suppress("UNCHECKED_CAST")
    fun parse(body: ResponseBody, type: Type): T {
        val text = body.use { it.string() }
        return if (type == String::class.java) text as T else GsonUtils.fromJson(text, type)
    }
}
