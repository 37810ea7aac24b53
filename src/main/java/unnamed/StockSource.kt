package unnamed

/** A place stock quotes are read from; [StockHelper.defaultSources] lists them in the order they are tried. */
interface StockSource
