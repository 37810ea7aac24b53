/*
 * Recalculates totals by refreshing the local records first, then the server totals; it holds no
 * data of its own.
 */
package unnamed

/**
 * The sport totals the sports page shows, as kept by SportDataManager.
 */
object SportsSummaryModel {

    /** Reads the local records and the server totals again, so the totals are recalculated. */
    fun refresh() {
        LocalSportRecords.refresh()
        ServerSportTotals.refresh()
    }
}
