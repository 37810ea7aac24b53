package unnamed

/** A named marker value (the same [Symbol], as the coroutine token files name it). */
typealias NamedSymbol = Symbol
