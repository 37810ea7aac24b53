/*
 * Wraps ContextCompat permission checks and the system location-switch query in static helpers,
 * and several names are aliases of the same check. The location helpers accept a null context and
 * answer false instead of failing.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/**
 * Runtime permission and location-service checks against the given context.
 */
object PermissionChecks {

    /** True when the permission is granted to this app. */
    @JvmStatic
    fun check(context: Context, permission: String): Boolean {
        // Compares the result with PERMISSION_GRANTED; any other result, including denied, counts
        // as false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * An alias of check.
     */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean = check(context, permission)

    /**
     * Another alias of check.
     */
    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean = check(context, permission)

    /** Fine or coarse location is granted; false without a context. */
    @JvmStatic
    fun hasLocationPermission(context: Context?): Boolean {
        if (context == null) return false
        // Either grant is enough, so coarse-only access also returns true.
        return check(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            check(context, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /** The system location switch is on; false without a context. */
    @JvmStatic
    fun isLocationServiceEnabled(context: Context?): Boolean {
        if (context == null) return false
        // If the location service cannot be obtained, the answer is false rather than an
        // exception.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        // The compat call also works before API 28, where LocationManager has no
        // isLocationEnabled.
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    /** Both external-storage permissions (read and write) are granted. */
    @JvmStatic
    fun isStorageGranted(context: Context): Boolean {
        // Both permissions are needed, so read access alone returns false.
        return check(context, Manifest.permission.READ_EXTERNAL_STORAGE) &&
            check(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * An alias of isStorageGranted.
     */
    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean = isStorageGranted(context)
}
