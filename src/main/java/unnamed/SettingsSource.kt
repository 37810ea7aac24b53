/*
 * Declares one call that opens a page in the app from a context and the extras of an outside
 * event.
 */
package unnamed

import android.content.Context
import android.os.Bundle

/**
 * Opens the app page an outside event asks for; the bundle carries that event's extras
 * (GeofencingActivity passes a geofence alert's).
 */
interface SettingsSource {
    fun open(context: Context, bundle: Bundle)
}
