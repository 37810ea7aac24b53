/*
 * Runs the write-system-settings step of a permission chain. It finishes at once when the builder
 * doesn't want this permission, when it is already granted, or when there is no explain-reason
 * callback; otherwise it hands WRITE_SETTINGS to that callback. Below API 23, on the device or as
 * target, the permission is marked as won't-request and dropped from the special set before
 * finishing. requestAgain returns control to the builder to launch the settings request.
 */
package unnamed

import android.Manifest
import android.os.Build
import android.provider.Settings

/**
 * 修改系统设置的相关授权的请求
 *
 */
class WriteSettingsPermissionRequest(permissionBuilder: PermissionBuilder2) :
    PermissionRequest(permissionBuilder) {
    override fun request() {
        if (this.permissionBuilder.shouldRequestWriteSettings()) {
            // Settings.System.canWrite and the runtime grant for this permission only exist from
            // API 23.
            if (Build.VERSION.SDK_INT >= 23 && this.permissionBuilder.getTargetSdkVersion() >= 23) {
                if (Settings.System.canWrite(this.permissionBuilder.getContext())) {
                    finish()
                    return
                }
                if (this.permissionBuilder.explainReasonCallback == null) {
                    finish()
                } else {
                    val settingList: MutableList<String> = ArrayUtils.mutableListOf(
                        Manifest.permission.WRITE_SETTINGS
                    )


                    this.permissionBuilder.explainReasonCallback!!.onExplainReason(
                        explainScope(),
                        settingList
                    )
                }
            } else {
                this.permissionBuilder.permissionsWontRequest.add(Manifest.permission.WRITE_SETTINGS)
                this.permissionBuilder.specialPermissions.remove(Manifest.permission.WRITE_SETTINGS)
                finish()
            }
        } else {
            finish()
        }
    }

    override fun requestAgain(permissions: List<String>) {
        permissionBuilder.requestWriteSettingsNow(this)
    }

}
