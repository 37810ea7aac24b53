package unnamed

import android.view.View
import androidx.activity.FullyDrawnReporterOwner

/**
 * Stores [fullyDrawnReporterOwner] as a tag on this view.
 */
fun View.setFullyDrawnReporterOwner(fullyDrawnReporterOwner: FullyDrawnReporterOwner) {
    // Stored under a fixed tag id, so a later call replaces the previous owner.
    setTag(ViewTagIds.fullyDrawnReporterOwner, fullyDrawnReporterOwner)
}
