/*
 * Specialises the data provider for a connected watch. The two factory overrides build the
 * watch-backed data source, which also receives the filter and serial number, and the watch device
 * object.
 */
package unnamed

import android.content.Context
import com.mivira.sdk.bean.sport.jieli.SportsInfoProxy

/**
 * A workout mirrored from the watch with serial number sn: the watch's live data is the
 * recorder, the watch's sport state the reporter.
 */
class SportsSession(
    context: Context,
    sportsInfo: SportsInfoProxy,
    filter: SportsFilter,
    private val sn: String
) : SportsDataProvider(context, sportsInfo, filter) {

    override fun createRecorder(): SportsDataSource {
        return WatchSportDataSource(context, sportsInfo, filter, sn)
    }

    override fun createReporter(): SportsDeviceBase {
        return WatchSportsDevice(context, sportsInfo)
    }
}
