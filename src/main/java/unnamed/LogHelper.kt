package unnamed

import android.util.Log
import com.jieli.jl_rcsp.util.JL_Log
import unnamed.Logger2.Logger

/**
 * 日志 工具类
 */
object LogHelper {
    /**
     * 输出debug log
     * @param logger Logger?
     * @param tag String
     * @param content String
     */
    fun logDebug(logger: Logger?, tag: String, content: String) {
        // Falls back to a tag-based AppLog only when logger is null; JL_Log is written in both
        // cases.
        logger?.log(Log.DEBUG, content) ?: AppLog.tag(tag).log(Log.DEBUG, content)
        JL_Log.d(tag, content)
    }

    /**
     * 输出error log
     * @param logger Logger?
     * @param tag String
     * @param content String
     */
    fun logError(logger: Logger?, tag: String, content: String) {
        // Same fallback rule as logDebug, at error level.
        logger?.log(Log.ERROR, content) ?: AppLog.tag(tag).log(Log.ERROR, content)
        JL_Log.e(tag, content)
    }


}
