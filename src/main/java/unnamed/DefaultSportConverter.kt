/*
 * Open base for per-type converters: parse adapts the watch frame and may override its altitude
 * from the bundle.
 */
package unnamed

import android.os.Bundle
import com.jieli.jl_rcsp.model.RealTimeSportsData
import com.mivira.sdk.bean.sport.RunningRealData

/**
 * The converter of the sport types that need no special handling: the watch frame is adapted as
 * it is, and the climb altitude the data source puts into the bundle ("key_climb_altitude") is
 * carried over, since the adapter itself leaves altitude at 0.
 */
open class DefaultSportConverter(type: Int) : SportDataConverter(type) {

    override fun parse(deviceData: RealTimeSportsData, bundle: Bundle?): RunningRealData {
        return RunningRealData.adapt(deviceData).apply {
            // The current altitude is the default, so a missing key keeps it and a null bundle is
            // skipped.
            bundle?.let { altitude = it.getFloat("key_climb_altitude", altitude) }
        }
    }
}
