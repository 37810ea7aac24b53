package unnamed

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.dialog.allSpecialPermissions
import com.permissionx.guolindev.request.PermissionBuilder

/**
 * Holds either an activity or a fragment. The constructor used decides which one is set, and the
 * other stays null.
 */
class PermissionRequester {
    private var fragment: Fragment? = null

    private var activity: FragmentActivity? = null
    /**
     * 传递一个fragmentActivity
     * When pass in a fragmentActivity
     *
     * @param fragmentActivity 上下文
     *
     */
    constructor(fragmentActivity: FragmentActivity) {
        this.activity = fragmentActivity
    }

    /**
     * 传递一个fragment
     * When pass in a fragment
     *
     * @param fragment 上下文
     *
     */
    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    /**
     * 列表形式构建权限申请
     * Build a permission apply in this way of list
     *
     * @param permissions 要申请的权限
     * @return 权限申请请求对象
     */
    fun buildPermissionRequest(permissions: List<String>): PermissionBuilder {
        val normalRequestPermissions: LinkedHashSet<String> = LinkedHashSet()

        val specialRequestPermissions: LinkedHashSet<String> = LinkedHashSet()

        val systemVersionCode = Build.VERSION.SDK_INT
        // The activity is preferred. In fragment mode, requireContext() throws if the fragment is
        // not attached.
        val targetSdkVersion =
            activity?.applicationInfo?.targetSdkVersion ?: fragment!!.requireContext().applicationInfo.targetSdkVersion

        // LinkedHashSet drops duplicate permissions and keeps the order they were first seen.
        // Anything on the special list goes to the special set.
        permissions.forEach { p ->
                if (allSpecialPermissions.contains(p)) {
                    specialRequestPermissions.add(p)
                }
                else {
                    normalRequestPermissions.add(p)
                }
        }

        /**
         * in AndroidSdk 29, 30
         *
         * Android 10 上，以及 targetSdk 低于 30 的 Android 11 上，ACCESS_BACKGROUND_LOCATION 按普通权限申请
         */

        if(specialRequestPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            // The permission moves to the end of the normal set's order, unless it is already
            // there.
            if( systemVersionCode == Build.VERSION_CODES.Q || (systemVersionCode == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R)) {
                specialRequestPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                normalRequestPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        }

        // Android 13 且 targetSdk 不低于 33 时，通知权限按普通权限申请
        if (specialRequestPermissions.contains(Manifest.permission.POST_NOTIFICATIONS) && systemVersionCode >= Build.VERSION_CODES.TIRAMISU && targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            specialRequestPermissions.remove(Manifest.permission.POST_NOTIFICATIONS)
            normalRequestPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        // Exactly one of activity or fragment is non-null here.
        return PermissionBuilder(activity, fragment, normalRequestPermissions, specialRequestPermissions)
    }

    /**
     * 可变参数形式构建权限申请
     * Build a permission apply in this way of no list
     *
     * @param permissions 要申请的权限
     * @return 权限申请请求对象
     */
    fun buildPermissionRequestFor(vararg permissions: String) = buildPermissionRequest(listOf(*permissions))


}
