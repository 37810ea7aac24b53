package unnamed

/** The quote source tried after [PrimaryStockSource]. */
object SecondaryStockSource : StockSource
