package unnamed

import com.ui.wxfit.page.home.WxfitHomeActivity

/**
 * Registry that maps each abstract page slot of PageClassRegistry to the concrete fragment or
 * activity class the app opens there. Every getter returns a fixed class literal, or null where a
 * slot has no page, so callers of getTargetClass12 and getGoogleFitClass must handle null.
 */
object AppRouteTable : PageClassRegistry {

    override fun getTargetClass1(): Class<out BaseFragment2> {
        return SportRecordFragment::class.java
    }

    /**
     * The return type bounds this to ContactListFragment, so EmptyContactFragment must extend it,
     * while getTargetClass11 returns ContactListFragment itself.
     */
    override fun getTargetClass2(): Class<out ContactListFragment> {
        return EmptyContactFragment::class.java
    }

    override fun getTargetClass3(): Class<out BaseFragment4> {
        return HealthPageFragment::class.java
    }

    override fun getTargetClass4(): Class<out BaseFragment5> {
        return WatchPageFragment::class.java
    }

    override fun getTargetClass5(): Class<out BaseFragment6> {
        return SleepPageFragment::class.java
    }

    override fun getTargetClass6(): Class<out BaseFragment7> {
        return HeartPageFragment::class.java
    }

    override fun getTargetClass7(): Class<out BaseFragment> {
        return UserInfoFragment::class.java
    }

    /**
     * Unlike the other slots, the bound here allows an activity. LoginLauncher starts the class
     * that getTargetClass8 returns from AppSettings.reporter whenever one is registered.
     */
    override fun getTargetClass8(): Class<out AddDevicePopupHost> {
        return WxfitHomeActivity::class.java
    }

    override fun getTargetClass9(): Class<out BlePermissionFragment> {
        return BlePermissionPageFragment::class.java
    }

    override fun getTargetClass10(): Class<out BaseFragment> {
        return ProfilePageFragment::class.java
    }

    override fun getTargetClass11(): Class<out ContactListFragment> {
        return ContactListFragment::class.java
    }

    override fun getTargetClass12(): Class<Any>? {
        return null
    }

    override fun getTargetClass13(): Class<out BaseFragment10> {
        return HomeOverlayPage::class.java
    }

    /**
     * Returns the same class as getTargetClass7.
     */
    override fun getUserInfoClass(): Class<*> = UserInfoFragment::class.java

    override fun getAboutClass(): Class<*> = AboutFragment::class.java

    override fun getGoogleFitClass(): Class<*>? = null

    /**
     * Unlike the getters above, this is a stored property that is set once when the object is
     * created.
     */
    override val recordDetailClass: Class<*> = SportRecordDetailFragment::class.java

    /**
     * The watch's device type, registered at the start (AppSettings.deviceType): its main page is
     * the watch tab's page, its settings page the More page and its detail page the firmware update.
     */
    val deviceType = DevicePageSet(WatchPageFragment::class.java, MoreFragment::class.java, FirmwareUpgradeFragment::class.java)
}
