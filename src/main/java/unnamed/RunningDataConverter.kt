/*
 * Adapts the device's real-time sport data into a running record, setting step count and step
 * frequency to zero whatever the device reported.
 */
package unnamed

import android.os.Bundle
import com.jieli.jl_rcsp.model.RealTimeSportsData
import com.mivira.sdk.bean.sport.RunningRealData

class RunningDataConverter : SportDataConverter(3) {

    override fun parse(realTimeData: RealTimeSportsData, bytes: Bundle?): RunningRealData {
        return RunningRealData.adapt(realTimeData).apply {
            step = 0
            stepFreq = 0
        }
    }
}
