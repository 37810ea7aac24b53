package unnamed

/** A named marker value (the same [Symbol], as the channel and lock files name it). */
typealias Sentinel = Symbol
