/*
 * Backs a ranking screen in two ways. One is a one-shot DataRepo query whose callback posts a
 * single Ranking into rankingLiveData. The other is a paged Flow built from RankingPagingSource.
 * The listener is added at construction and removed in onCleared, so the repository stops calling
 * back once the ViewModel is gone.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.mivira.sdk.bean.ui.mine.Ranking
import com.mivira.sdk.bean.user.UserData
import java.util.Date

class RankingViewModel(application: Application) : AndroidViewModel(application) {
    private val rankingListener = object : DataRepo.DataListener {
        override fun onRanking(state: QueryState, msg: String, data: Ranking?) {
            // Failure also posts, so observers receive whatever data came with it, possibly null;
            // postValue accepts calls from any thread.
            if (state == QueryState.Success || state == QueryState.Failure) {
                rankingLiveData.postValue(data)
            }
        }

        override fun onUserData(state: QueryState, msg: String, data: UserData?) {

        }
    }

    init {
        DataRepo.addListener(rankingListener)
    }


    /**
     * Fixed when the ViewModel is built, so the paged flow keeps this day even after midnight,
     * while queryRankingList recomputes the day on every call.
     */
    private val queryDay: String = DateUtils.dateFormat("yyyy-MM-dd").format(Date())
    val rankingListLiveData = MutableLiveData<List<Ranking>>()
    val rankingLiveData = MutableLiveData<Ranking>()

    fun queryRankingList() {
        LoginManager.withUserId("查询用户运动排名") { userId ->
            val queryDay = DateUtils.dateFormat("yyyy-MM-dd").format(Date())
            DataRepo.queryRanking(userId, queryDay)
        }
    }

    /**
     * Each call builds a new Pager and a new cache; cachedIn shares one call's pages among
     * collectors for as long as viewModelScope lives.
     */
    fun queryRankingListFlow(): Flow<PagingData<Ranking>> {
        val pager = Pager(
            PagingConfig(10),
            pagingSourceFactory = {
                RankingPagingSource(10, queryDay, rankingListLiveData)
            }
        )
        // Only rankings below the top three are listed.
        val rankingFlow = pager.flow
            .map { pagingData -> pagingData.filter { it.rankNo > 3 } }
            .cachedIn(viewModelScope)
        return rankingFlow
    }

    override fun onCleared() {
        super.onCleared()
        DataRepo.removeListener(rankingListener)
    }

    companion object
}
