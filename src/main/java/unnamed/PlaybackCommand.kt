/*
 * Lists the three playback commands: start, stop, and stop while also resetting the replay cache.
 */
package unnamed

internal enum class PlaybackCommand {
    START,

    STOP,

    STOP_AND_RESET_REPLAY_CACHE,
}
