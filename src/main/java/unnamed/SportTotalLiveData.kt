/*
 * Listens to SportDataManager only while it has active observers. Going active registers the
 * listener and asks for a recalculation, whose result comes back through onTotalsChanged; going
 * inactive unregisters.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.mivira.sdk.bean.ui.entity.SportDataTotal
import com.mivira.sdk.bean.ui.sport.SportRecordDetail

/**
 * The totals of one sport type from [SportDataManager], updated whenever the totals are recalculated.
 */
class SportTotalLiveData(private val sportType: Int) : LiveData<SportDataTotal?>() {

    private val listener = object : SportDataManager.SportDataListener {
        override fun onTotalsChanged(sportDataTotalMap: HashMap<Int, SportDataTotal>) {
            // postValue because the callback may come off the main thread; a type missing from the
            // map posts null.
            postValue(sportDataTotalMap[sportType])
        }

        override fun onQueryResult(currentTimeMillis: Int, state: QueryState, message: String, list: ArrayList<SportRecordDetail>?) {
        }
    }

    override fun onActive() {
        SportDataManager.addListener(listener)
        SportDataManager.calculateTotals()
    }

    override fun onInactive() {
        SportDataManager.removeListener(listener)
    }
}
