/*
 * Requests the all-files storage permission as one step of a permission chain. It finishes at once
 * when the builder turns support off, the OS is older than Android 11, access is already granted
 * or no handler is set; otherwise it asks the handler.
 */
package unnamed

import android.os.Build
import android.os.Environment

/**
 * 管理 MANAGE_EXTERNAL_STORAGE 权限的请求
 */
class AllFilesAccessRequest constructor(permissionBuilder: PermissionBuilder) : PermissionRequest(permissionBuilder) {

    companion object {
        private const val PER_MANAGE_ALL_FILES_ACCESS = "android.permission.MANAGE_EXTERNAL_STORAGE"
    }

    override fun request() {
        val builder = builder
        if (!builder.checkAllFilesSupport() || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            finish()
            return
        }
        // Reached only on API 30 or newer, where isExternalStorageManager exists.
        if (Environment.isExternalStorageManager()) {
            finish()
            return
        }
        val p = builder.permissionHandler
        if (p == null) {
            finish()
            return
        }
        val permissions = ArrayUtils.asList(PER_MANAGE_ALL_FILES_ACCESS)
        builder.permissionHandler!!.request(requestContext, permissions)
    }

    override fun onPermissionsResult(permissions: List<String>) {
        // The result list is not inspected; the builder continues the chain from this request.
        builder.continueRequest(this)
    }
}
