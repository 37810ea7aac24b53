/*
 * Coroutine exception handler that only logs the uncaught exception under the DevLog tag. When
 * passed to a launch, it keeps the failure from reaching the thread's default handler.
 */
package unnamed

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class LoadContactsExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("DevLog", "读取联系人列表异常 : $exception")
    }
}
