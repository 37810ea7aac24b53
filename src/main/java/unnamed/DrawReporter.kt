/*
 * Makes a fully drawn report at most once, under a lock. checkReportFullyDrawn runs the report
 * only when the reporter count is zero and no report has run yet, then runs and clears the queued
 * callbacks. After that, isFullyDrawnReported stays true.
 */
package unnamed

import java.util.concurrent.Executor

class DrawReporter(
    private val executor: Executor,
    private val reportFullyDrawn: Function0<Unit>
) {
    private val lock = Any()

    private val checkRunnable = Runnable { checkReportFullyDrawn() }

    private var reportFullyDrawnExecuted = false
    private var reporterCount = 0
    private var onRoundPostFrameCallback = false

    private val reportFullyDrawnCallbacks: MutableList<Function0<Unit>> = mutableListOf()

    val isFullyDrawnReported: Boolean get() = synchronized(lock) { reportFullyDrawnExecuted }

    private fun checkReportFullyDrawn() {
        synchronized(lock) {
            // Clears the pending-frame flag on every check, even when the report does not run.
            onRoundPostFrameCallback = false
            if (reporterCount == 0 && !reportFullyDrawnExecuted) {
                reportFullyDrawn()
                reportAllFullyDrawnCallbacks()
            }
        }
    }

    private fun reportAllFullyDrawnCallbacks() {
        synchronized(lock) {
            reportFullyDrawnExecuted = true
            reportFullyDrawnCallbacks.forEach { it() }
            reportFullyDrawnCallbacks.clear()
        }
    }
}
