/*
 * As a fun interface it can be passed as a Kotlin lambda.
 */
package unnamed

/**
 * Called once when a sync task has finished, whatever its outcome.
 */
fun interface FinishListener {
    fun onFinish()
}
