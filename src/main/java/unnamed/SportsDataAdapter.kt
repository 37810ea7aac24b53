/*
 * Converts real-time sports data from the RCSP library into RunningRealData through
 * RunningRealData.adapt, ignoring the Bundle.
 */
package unnamed

import android.os.Bundle
import com.jieli.jl_rcsp.model.RealTimeSportsData
import com.mivira.sdk.bean.sport.RunningRealData

class SportsDataAdapter : SportDataConverter(2) {

    override fun parse(realTimeData: RealTimeSportsData, bundle: Bundle?): RunningRealData {
        return RunningRealData.adapt(realTimeData)
    }
}
