/*
 * Sends an exception to every handler loaded through ServiceLoader, then to ExceptionUtils.report,
 * then to the current thread's uncaught exception handler. The handler list is built once, when
 * the file's top-level property is initialised, and is reused for every report.
 */
package unnamed

import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext as ReportContext

/**
 * The lookup uses the interface's own class loader, and the result is copied into a list so
 * providers are found only once.
 */
private val handlers: List<ExceptionHandler> = ServiceLoader
    .load(
        ExceptionHandler::class.java,
        ExceptionHandler::class.java.classLoader,
    )
    .iterator()
    .asSequence()
    .toList()

/**
 * Passes [exception] to every [ExceptionHandler] found by the [ServiceLoader],
 * then to the current thread's uncaught exception handler.
 */
public fun reportException(context: ReportContext, exception: Throwable) {
    for (handler in handlers) {
        // A failing handler does not stop the loop. Its exception is combined with the original
        // one and sent to the uncaught handler, then the next handler runs.
        runCatching {
            handler.onFailure(context, exception)
        }.onFailure { handlerException ->
            Thread.currentThread().uncaughtExceptionHandler
                .uncaughtException(
                    Thread.currentThread(),
                    combine(exception, handlerException),
                )
        }
    }
    // Anything thrown by the report call is swallowed, so the uncaught-handler call below still
    // runs.
    runCatching {
        ExceptionUtils.report(exception, ContextReporter(context))
    }
    Thread.currentThread().uncaughtExceptionHandler
        .uncaughtException(Thread.currentThread(), exception)
}
