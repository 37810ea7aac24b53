package unnamed

/**
 * Each method supplies the concrete page class to open. A caller can use it to start pages without
 * depending on their implementations.
 */
interface PageClassRegistry {

    fun homePageClass(): Class<out HomePage>
    fun devicePageClass(): Class<out DevicePage>
    fun healthPageClass(): Class<out HealthPage>
    fun settingsPageClass(): Class<out SettingsPage>
    fun profilePageClass(): Class<out ProfilePage>
    fun sportPageClass(): Class<out SportPage>
    fun detailPageClass(): Class<out DetailPage>
    fun dialPageClass(): Class<out DialPage>
    fun loginPageClass(): Class<out LoginPage>
    fun recordPageClass(): Class<out DetailPage>
    fun webPageClass(): Class<out WebPage>
    /**
     * Unlike the others, this is typed as Class<Any> and has no page bound.
     */
    fun entryClass(): Class<Any>
    fun guidePageClass(): Class<out GuidePage>
}
