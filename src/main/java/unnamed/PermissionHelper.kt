/*
 * Handles a permission request result by pairing each permission with its grant code and then
 * running follow-up work. It refreshes the cached location and starts the health service when any
 * location permission was granted. It starts a storage scan on the application context when any
 * storage permission was granted. The two checks are independent, so one result can trigger both.
 */
package unnamed

import android.content.pm.PackageManager
import android.util.Log

object PermissionHelper {

    fun onPermissionsResult(
        permissions: Array<out String?>?,
        grantResults: IntArray?
    ) {
        // Results are ignored unless both arrays are non-empty and of equal length, because the
        // loop below pairs them by index.
        if (permissions != null && permissions.isNotEmpty() && grantResults != null && grantResults.isNotEmpty() && permissions.size == grantResults.size) {
            val len = permissions.size
            val list: MutableList<Pair<String?, Int>> = mutableListOf()
            for (i in 0 until len) {
                list.add(Pair(permissions[i], grantResults[i]))
            }

            val typedArrayOf = arrayOf<String?>(
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            )
            // Coarse or fine alone counts as having location.
            val isHaveLoc = isAnyGranted(list, mutableListOf(*typedArrayOf))
            LocationCache.logTag.log(
                Log.DEBUG,
                "获取到定位权限 ? $isHaveLoc"
            )
            if (isHaveLoc) {
                onLocationPermissionGranted()
            }


            val typedArrayOf2 = arrayOf<String?>(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            val isHaveStorage = isAnyGranted(list, mutableListOf(*typedArrayOf2))
            LocationCache.logTag.log(
                Log.DEBUG,
                "获取到文件管理权限 ? $isHaveStorage"
            )
            if (isHaveStorage) {
                onStoragePermissionGranted()
            }
        }
    }


    fun isAnyGranted(
        permissionsResult: List<Pair<String?, Int>>,
        requestPermissions: MutableList<String?>
    ): Boolean {
        // This returns true if any pair is granted and names a permission in the request list. For
        // example, (FINE, GRANTED) and (COARSE, DENIED) checked against both location names gives
        // true.
        return permissionsResult.any { (first, second) ->
            second == PackageManager.PERMISSION_GRANTED && requestPermissions.contains(
                first
            )
        }
    }


    fun onLocationPermissionGranted() {
        Logger.tag("Permission").log(Log.DEBUG, "定位权限被授予")
        LocationCache.refreshLocation()
        val context = AppHolder.holder.get().application
        AvatarLoader.startHealthService("定位权限被授予", context, null)
    }

    fun onStoragePermissionGranted() {
        StorageScanner.scanStorage(AppHolder.holder.get().application)
    }
}
