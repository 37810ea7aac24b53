/*
 * Loads one sport record's trace inside viewModelScope and publishes the converted points to
 * tracePoints.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mivira.sdk.bean.gps.MiviRaLatLng
import com.mivira.sdk.bean.ui.sport.SportRecordDetail
import kotlinx.coroutines.launch

class SportRecordDetailViewModel(application: Application) : AndroidViewModelBase(application) {
    val tracePoints: MutableLiveData<List<MiviRaLatLng>> = MutableLiveData<List<MiviRaLatLng>>()

    fun queryTrace(sportRecordDetail: SportRecordDetail) {
        val service: ApiService = ApiFactory.create4GApi()
        viewModelScope.launch {
            val id = sportRecordDetail.id
            try {
                val resp = service.querySportTrace(id)
                // 只保留有经纬度的轨迹点
                val points = resp.t?.toList()
                    ?.filter { it.lat != null && it.lon != null } ?: ArrayList()
                val list = points.map { pt ->
                    var ts = 0L
                    try {
                        val date = DateUtils.parseDate(pt.dataTime)
                        if (date != null) {
                            ts = date.time
                        }
                    } catch (e: Exception) {
                    }
                    // Index 0 goes into MiviRaLatLng first, then index 1.
                    val converted = CoordinateTransform.convert(pt.lat.toDouble(), pt.lon.toDouble())
                    MiviRaLatLng(converted[0], converted[1], ts)
                }
                // viewModelScope runs on the main dispatcher, so setting value directly is allowed
                // here.
                tracePoints.value = list
            } catch (e: Exception) {
                Logger.tag("Debug0311").log(3, "查询轨迹异常", e)
            }
        }
    }
}
