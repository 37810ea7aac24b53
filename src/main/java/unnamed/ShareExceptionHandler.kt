/*
 * Coroutine exception handler that only logs an uncaught failure under the Social tag as an
 * image-sharing error.
 */
package unnamed

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The caller passes the context key, which must be CoroutineExceptionHandler.Key for coroutines to
 * find this handler.
 */
class ShareExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLog.tag("Social").log(Log.ERROR, "分享图片失败 : $exception")
    }
}
