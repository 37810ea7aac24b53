/*
 * Turns an error code and raw message into display text: mapped codes resolve to a string resource
 * through the app context, and any other code falls back to the "desc" value inside the message,
 * or the message itself.
 */
package unnamed

import android.util.SparseIntArray

object ErrorMessageMapper {


    private val errorResMap: SparseIntArray = SparseIntArray().apply {
        put(4114, ResourceIds2.errorMessage4114)
        put(16401, ResourceIds2.errorMessage16401)
        put(12295, ResourceIds2.errorMessage12295)
        put(12299, ResourceIds2.errorMessage12299)
        put(16385, ResourceIds2.errorMessage16385)
        put(16386, ResourceIds2.errorMessage16386)
        put(16387, ResourceIds2.errorMessage16387)
    }

    fun getErrorMessage(code: Int, originalMsg: String?): String {
        val resId = errorResMap.get(code)
        // SparseIntArray.get yields 0 for a missing key, so 0 means the code is unmapped.
        return if (resId != 0) {

            AppConfig2.getInstance().getContext().getString(resId)
        } else {

            extractDescription(originalMsg)
        }
    }


    // Returns the value of a "desc" field in the message, or the message itself if there is none
    private fun extractDescription(msg: String?): String {
        if (msg.isNullOrEmpty()) return ""

        if (!msg.contains("\"desc\"")) return msg

        // For {"code":1,"desc":"Timeout"} this captures Timeout; an empty "desc":"" fails the
        // one-or-more match, so the whole message is returned.
        val pattern = "\"desc\"\\s*:\\s*\"([^\"]+)\""
        val regex = Regex(pattern)
        val matchResult = regex.find(msg)

        return matchResult?.groupValues?.get(1) ?: msg
    }
}
