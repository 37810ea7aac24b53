/*
 * Gives every navigation-view callback declared here an empty default, so an implementer has to
 * write only the callbacks not listed. None of these defaults keeps state or calls back into the
 * view.
 */
package unnamed

import com.amap.api.navi.AMapNaviViewListener

/**
 * An AMapNaviViewListener whose events are ignored unless overridden; only the cancel button must
 * be handled. The back button is left to the view (onNaviBackClick gives false).
 */
interface NaviViewListener : AMapNaviViewListener {
    override fun onNaviSetting() {}

    override fun onNaviBackClick(): Boolean = false

    override fun onNaviMapMode(mode: Int) {}

    override fun onNaviTurnClick() {}

    override fun onNextRoadClick() {}

    override fun onScanViewButtonClick() {}

    override fun onLockMap(locked: Boolean) {}

    override fun onNaviViewLoaded() {}

    override fun onMapTypeChanged(type: Int) {}

    override fun onNaviViewShowMode(mode: Int) {}
}
