package unnamed

import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.SimpleNaviListener

/**
 * An AMapNaviListener that ignores every event (the SDK's SimpleNaviListener); subclasses override
 * the events they need.
 */
open class NaviListenerAdapter : SimpleNaviListener(), AMapNaviListener
