/*
 * Holds a context, the sports info and a filter, all fixed at construction, and leaves subclasses
 * to build the recorder and the reporter from them.
 */
package unnamed

import android.content.Context
import com.mivira.sdk.bean.sport.jieli.SportsInfoProxy

abstract class SportsDataProvider {

    val context: Context
    val sportsInfo: SportsInfoProxy
    val filter: SportsFilter

    constructor(context: Context, sportsInfo: SportsInfoProxy, filter: SportsFilter) {
        this.context = context
        this.sportsInfo = sportsInfo
        this.filter = filter
    }

    abstract fun createRecorder(): SportsDataSource

    abstract fun createReporter(): SportsDeviceBase

    companion object
}
