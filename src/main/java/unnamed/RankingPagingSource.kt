/*
 * A Paging 3 source. load fetches one page per key, turns a non-200 code or an exception into
 * LoadResult.Error, and works out the neighbouring keys from the server's total. getRefreshKey
 * picks the page to reload around the user's scroll position.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.mivira.sdk.bean.ui.mine.Ranking

/**
 * Pages of the step ranking of queryDay from watch/app/data/getRankingList, pageSize entries a
 * page, page numbers from 1. The first page's entries are also posted to topLiveData, which the
 * ranking page shows as the podium (the top three).
 */
class RankingPagingSource(
    private val pageSize: Int,
    private val queryDay: String,
    private val topLiveData: MutableLiveData<List<Ranking>>
) : PagingSource<Int, Ranking>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Ranking> {
        // A null key is the initial load, which starts at page 1.
        val pageNum = params.key ?: 1
        return try {
            val response = ApiClient.createDataApi().getRankingList(pageNum, pageSize, queryDay)
            if (response.code != 200) {
                return LoadResult.Error(IllegalStateException("getRankingList ${response.code} : ${response.msg}"))
            }
            val rankingList = response.t
            val list: List<Ranking> = rankingList?.list ?: emptyList()
            if (pageNum == 1) {
                // Only page 1 updates the podium, with at most its first three entries. postValue
                // works from whatever thread load runs on.
                topLiveData.postValue(list.take(3))
            }
            val loaded = (pageNum - 1) * pageSize + list.size
            // Example with pageSize 20: page 3 holding 15 entries gives loaded = 55. With a total
            // of 55 this is the last page (null key); with 80 the next key is 4. An empty page or
            // a missing total also ends paging.
            val nextKey = if (list.isEmpty() || loaded >= (rankingList?.total ?: 0)) null else pageNum + 1
            LoadResult.Page(list, if (pageNum == 1) null else pageNum - 1, nextKey)
        } catch (e: Exception) {
            Logger.tag("Ranking").log(6, "getRankingList exception : $e")
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Ranking>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor) ?: return null
        // Recovers the anchor page's own number from a neighbour key: prevKey + 1, or nextKey - 1
        // for page 1, which has no prevKey.
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }
}
