/*
 * Logs every result together with the granted and denied lists, then calls onGranted only when
 * everything was granted. A partial grant is logged and goes no further.
 */
package unnamed

import com.permissionx.guolindev.callback.RequestCallback

/** A permission request's outcome that only acts when everything was granted; [name] tags the log. */
abstract class PermissionCallback(private val name: String) : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        Logger.tag("Permission").log(3, "$name requestCallback : $allGranted : $grantedList : $deniedList")
        if (allGranted) onGranted()
    }

    abstract fun onGranted()
}
