/*
 * Turns SportDataManager's listener callbacks into LiveData for the record page. It registers when
 * created, forwards each query result with its position, and unregisters when cleared, so the
 * manager stops holding it.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mivira.sdk.bean.ui.entity.SportDataTotal
import com.mivira.sdk.bean.ui.sport.SportRecordDetail

/**
 * Sport records of a month for the record page, read through [SportDataManager] (local records
 * merged with the server's). Each query carries the month's list position, which comes back as
 * [SportRecordResult.index].
 */
class SportRecordViewModel : ViewModel(), SportDataManager.SportDataListener {

    val resultLiveData = MutableLiveData<SportRecordResult>()

    init {
        SportDataManager.addListener(this)
    }

    fun query(index: Int, userId: String?, startTime: Long, endTime: Long, sportType: Int) {
        // A null user id is sent as an empty string; the cid always comes from AuthManager.
        SportDataManager.queryAsync(index, AuthManager.getCid(), userId ?: "", startTime, endTime, sportType)
    }

    // The record page reads totals elsewhere.
    override fun onTotalsChanged(sportDataTotalMap: HashMap<Int, SportDataTotal>) {
    }

    // Results may arrive on a worker thread, hence postValue.
    override fun onQueryResult(currentTimeMillis: Int, state: QueryState, message: String, list: ArrayList<SportRecordDetail>?) {
        // The callback's first argument becomes the result's index; a null list becomes an empty
        // one, so observers never get null records.
        resultLiveData.postValue(SportRecordResult(state, currentTimeMillis, list ?: ArrayList()))
    }

    override fun onCleared() {
        SportDataManager.removeListener(this)
    }

    /** One query's stage, the month position it was made for, and its records. */
    class SportRecordResult(val state: QueryState?, val index: Int, val records: List<SportRecordDetail>)
}
