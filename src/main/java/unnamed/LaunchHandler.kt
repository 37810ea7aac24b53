package unnamed

import android.content.Context
import android.os.Bundle

/**
 * Opens a screen for a launch request; extras are handed to the opened screen unchanged.
 */
interface LaunchHandler {

    fun handle(context: Context, extras: Bundle)
}
