package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ShareExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * Only logs the failure; the user gets no message and the share simply does not happen.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtil.tag("Social").log(6, "分享图片失败 : $exception")
    }
}
