/*
 * Session lifecycle contract; SportsDataSource declares it and leaves every step to its
 * subclasses.
 */
package unnamed

/**
 * The controls of a workout session: start, pause, resume and stop.
 */
interface SportsControl {
    fun start()

    fun pause()

    fun resume()

    fun stop()
}
