package unnamed

/** An entry of the watch function list, as the function filter takes it. */
typealias WatchItem = PageItem
