/*
 * Settles the overlay-window permission step. It either resolves the permission without prompting
 * and calls finish(), or passes it to the builder's handler through onRequest. A denial from that
 * handler goes back to the builder's requestOverlayPermissionNow.
 */
package unnamed

import android.Manifest
import android.os.Build
import android.provider.Settings

class OverlayPermissionRequest : PermissionRequest {

    constructor(builder: PermissionBuilder) : super(builder) {}

    override fun requestPermission() {
        if (builder.needOverlay()) {
            // Before Android M, or when the target SDK is below M, the permission counts as
            // granted without asking.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || builder.targetSdk < Build.VERSION_CODES.M) {
                builder.grantedPermissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW)
                builder.deniedPermissions.remove(Manifest.permission.SYSTEM_ALERT_WINDOW)
                finish()
            } else if (Settings.canDrawOverlays(builder.context)) {
                finish()
            } else if (builder.handler == null) {
                finish()
            } else {
                val permissions = ArrayUtils.listOf(Manifest.permission.SYSTEM_ALERT_WINDOW)
                builder.handler!!.onRequest(requestScope(), permissions)
            }
        } else {
            finish()
        }
    }

    override fun onDenied(permissions: List<String>) {
        builder.requestOverlayPermissionNow(this)
    }

}
