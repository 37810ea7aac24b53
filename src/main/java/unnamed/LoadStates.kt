/*
 * Holds one immutable LoadState per paging load type; getStateFor reads the state for a LoadType,
 * and withState returns a copy with only that type replaced, leaving the original unchanged.
 */
package unnamed

import androidx.paging.LoadState
import androidx.paging.LoadType

/**
 * Loading states of the refresh, prepend and append loads.
 */
data class LoadStates(
    val refresh: LoadState,
    val prepend: LoadState,
    val append: LoadState
) {
    companion object {
        /**
         * Starting value: all three loads are NotLoading with endOfPaginationReached false.
         */
        val EMPTY = LoadStates(
            LoadState.NotLoading(false),
            LoadState.NotLoading(false),
            LoadState.NotLoading(false)
        )
    }

    internal fun getStateFor(loadType: LoadType): LoadState = when (loadType) {
        LoadType.REFRESH -> refresh
        LoadType.PREPEND -> prepend
        LoadType.APPEND -> append
    }

    internal fun withState(loadType: LoadType, newState: LoadState): LoadStates = when (loadType) {
        LoadType.REFRESH -> this.copy(refresh = newState)
        LoadType.PREPEND -> this.copy(prepend = newState)
        LoadType.APPEND -> this.copy(append = newState)
    }
}
