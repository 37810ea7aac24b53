/*
 * Opens the geofence settings page in ContentActivity when this settings entry is asked to open.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.jieli.healthaide.ui.ContentActivity

/**
 * A geofence alert (key_geo_fence_sn naming the watch) opens that watch's geofence page, as the
 * device page's GeoFence entry does.
 */
object AppSettingsRoot : SettingsSource {
    override fun open(context: Context, bundle: Bundle) {
        // The bundle reaches the page unchanged, so the watch it names reaches
        // GeofenceSettingFragment.
        ContentActivity.startContentActivity(context, GeofenceSettingFragment::class.java.canonicalName, bundle)
    }
}
