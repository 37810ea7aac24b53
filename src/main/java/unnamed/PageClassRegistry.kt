/*
 * Declares methods that each return a page's Class object rather than an instance. The bounded
 * return types tie each numbered result to a given base type, so callers can use a result as that
 * type without a cast.
 */
package unnamed

interface PageClassRegistry {

    fun getTargetClass1(): Class<out BaseFragment2>
    fun getTargetClass2(): Class<out ContactListFragment>
    fun getTargetClass3(): Class<out BaseFragment4>
    fun getTargetClass4(): Class<out BaseFragment5>
    fun getTargetClass5(): Class<out BaseFragment6>
    fun getTargetClass6(): Class<out BaseFragment7>
    fun getTargetClass7(): Class<out BaseFragment>
    fun getTargetClass8(): Class<out AddDevicePopupHost>
    fun getTargetClass9(): Class<out BlePermissionFragment>
    fun getTargetClass10(): Class<out BaseFragment>
    fun getTargetClass11(): Class<out ContactListFragment>
    /**
     * Unlike the other numbered lookups, this one has no bound and may return null, so callers
     * must check its result before use.
     */
    fun getTargetClass12(): Class<Any>?
    fun getTargetClass13(): Class<out BaseFragment10>

    /** The Mine tab's profile, About, GoogleFit and a sport record's detail page; null where there is none. */
    fun getUserInfoClass(): Class<*>?
    fun getAboutClass(): Class<*>?
    fun getGoogleFitClass(): Class<*>?
    val recordDetailClass: Class<*>?
}
