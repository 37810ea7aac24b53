package unnamed

/** The first quote source tried: the quote server of [StockApiProvider]. */
object PrimaryStockSource : StockSource
