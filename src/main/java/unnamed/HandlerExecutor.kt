/*
 * Executor that runs each runnable later by posting it to the given Handler.
 */
package unnamed

import android.os.Handler
import java.util.concurrent.Executor

open class HandlerExecutor(val handler: Handler) : Executor {
    override fun execute(runnable: Runnable) {
        handler.post(runnable)
    }
}
