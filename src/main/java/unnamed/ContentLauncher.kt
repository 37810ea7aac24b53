/*
 * Handles a launch by opening ContentActivity for ContentFragment, named by its canonical class
 * name, and passes the extras on unchanged.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.jieli.healthaide.ui.ContentActivity

class ContentLauncher : LaunchHandler {

    override fun handle(context: Context, extras: Bundle?) {
        ContentActivity.startContentActivity(context,ContentFragment::class.java.canonicalName, extras)
    }
}
