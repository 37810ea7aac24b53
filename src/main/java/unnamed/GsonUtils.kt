/*
 * Shares one Gson for JSON conversion; toJson returns an empty string for null or for an object
 * whose toString() is empty.
 */
package unnamed

import android.text.TextUtils
import com.google.gson.Gson
import java.lang.reflect.Type

object GsonUtils {

    private val gson = Gson()

    fun <T> fromJson(str: String, type: Type): T {
        return gson.fromJson(str, type)
    }

    fun toJson(any: Any?): String {
        return if (any == null || TextUtils.isEmpty(any.toString())) "" else gson.toJson(any)
    }
}
