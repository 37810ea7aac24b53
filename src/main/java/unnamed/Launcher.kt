/*
 * Declares one entry point that handles a context with an optional bundle.
 */
package unnamed

import android.content.Context
import android.os.Bundle

interface Launcher {
    fun handle(context: Context, bundle: Bundle?)
}
