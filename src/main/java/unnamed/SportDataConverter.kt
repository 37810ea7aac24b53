/*
 * Abstract base that turns device RealTimeSportsData into RunningRealData through the subclass's
 * parse and republishes non-null results on liveData. state is a one-element array, so setState
 * changes its value while the array reference stays fixed.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import com.jieli.jl_rcsp.model.RealTimeSportsData
import com.mivira.sdk.bean.sport.RunningRealData

/**
 * 运动数据转化器
 */
abstract class SportDataConverter(
    val type: Int
) {
    val state = IntArray(1)
    val liveData = ObservableValue<RunningRealData>()
    fun convert(deviceData: RealTimeSportsData, bundle: Bundle?): RunningRealData {
        return parse(deviceData, bundle)
    }

    fun onDeviceDataChanged(data: RunningRealData?) {
        Log.d("DebugSportData", "Sport > onDeviceDataChanged > $data")
        data?.let {
            liveData.update(it)
        }
    }

    abstract fun parse(deviceData: RealTimeSportsData, bundle: Bundle?): RunningRealData

    fun setState(value: Int) {
        state[0] = value
    }
}
