/*
 * Handles the BODY_SENSORS_BACKGROUND permission as one step of a permission chain driven by
 * permissionBuilder. Below Android 13 it moves the permission from the normal set to the special
 * set and ends the step. From Android 13 it ends the step when there is nothing to ask; otherwise
 * it either requests the permission or hands it to a callback.
 */
package unnamed

import android.Manifest
import android.os.Build
import com.permissionx.guolindev.PermissionX

internal class BodySensorsBackgroundPermission(permissionBuilder: PermissionBuilder) : PermissionRequest(permissionBuilder) {

    companion object

    override fun checkPermission() {
        if (permissionBuilder.needsCheck()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // 低于 Android 13 的版本，检测到是申请后台运动传感器权限，则对其进行特殊授权处理
                permissionBuilder.normalPermissions.remove(Manifest.permission.BODY_SENSORS_BACKGROUND)
                permissionBuilder.specialPermissions.add(Manifest.permission.BODY_SENSORS_BACKGROUND)
                finish()
                return
            } else {
                // 高于或等于 Android 13 的版本，需要先判断前台运动传感器权限有没有授予
                if (PermissionX.isGranted(permissionBuilder.activity, Manifest.permission.BODY_SENSORS_BACKGROUND) ||
                    // Nothing to request when the background permission is already granted
                    // or the foreground sensor permission is not
                    !PermissionX.isGranted(permissionBuilder.activity, Manifest.permission.BODY_SENSORS)
                ) {
                    finish()
                    return
                } else if (permissionBuilder.callback == null) {
                    // With no callback set, the request starts at once; onRequest ignores its list
                    // and passes this step to permissionBuilder.request.
                    onRequest(emptyList())
                } else {
                    val permissionList = mutableListOf(Manifest.permission.BODY_SENSORS_BACKGROUND)
                    // This branch does not call finish, so the step goes on only through what the
                    // callback does with requestId and the list.
                    permissionBuilder.callback?.onResult(requestId, permissionList)
                }
            }
        } else {
            finish()
        }
    }

    override fun onRequest(permissions: List<String>) {
        permissionBuilder.request(this)
    }
}
