/*
 * Starts the activity class that AppSettings.reporter supplies, copying any launch extras onto the
 * intent.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Opens the home screen (route slot 8 of the page registry) with the launch extras. Nothing opens
 * while no registry is set.
 */
object HomeNavigator : LaunchHandler {

    override fun handle(context: Context, extras: Bundle?) {
        val homeClass = AppSettings.reporter?.getTargetClass8() ?: return
        val intent = Intent(context, homeClass)
        extras?.let { intent.putExtras(it) }
        // A context that is not an activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is needed for startActivity to succeed.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
