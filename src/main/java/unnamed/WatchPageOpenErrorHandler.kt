/*
 * Logs any exception that escapes the trading-hours quote refresh coroutine, tagged with the
 * context's CoroutineName, which prints as null when the coroutine has no name.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName

class WatchPageOpenErrorHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        StockHelper.logger.log(6, "onWatchStockPageOpen " + context[CoroutineName] + " exception : $exception")
    }
}
