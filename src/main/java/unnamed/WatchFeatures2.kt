/*
 * Defines the common watch feature entries as PageCommonItem values. Each entry combines a
 * MenuType, a ReminderCard, a string resource and a mipmap icon. Each entry is private, so the
 * entries can be reached only through features, which holds all fourteen in a fixed order.
 */
package unnamed

/**
 * <p>Description  :手表功能 通用项定义。</p>
 */
internal object WatchFeatures2 {

    /**
     * Built once, when the object is first accessed, and shared by every caller.
     */
    private val health =
        PageCommonItem(MenuType.Health, ReminderCard.HealthReminder, R.string.card_health, R.mipmap.ic_menu_health)

    private val notifyMessage =
        PageCommonItem(MenuType.NotifyMessage, ReminderCard.MessageSync, R.string.card_message, R.mipmap.ic_menu_notify)

    private val alarm = PageCommonItem(MenuType.Alarm, ReminderCard.Alarm, R.string.card_alarm, R.mipmap.ic_menu_alarm)

    private val capture =
        PageCommonItem(MenuType.Capture, ReminderCard.Capture, R.string.card_capture, R.mipmap.ic_menu_capture)

    private val contacts =
        PageCommonItem(MenuType.Contacts, ReminderCard.Contact, R.string.card_contact, R.mipmap.ic_menu_contact)

    private val cardHolder =
        PageCommonItem(MenuType.CardHolder, ReminderCard.CardHolder, R.string.card_cardholder, R.mipmap.ic_menu_cardholder)

    private val wallet = PageCommonItem(MenuType.Wallet, ReminderCard.Wallet, R.string.card_wallet, R.mipmap.ic_menu_wallet)

    private val mapNavigation =
        PageCommonItem(
            MenuType.MapNavigation,
            ReminderCard.MapNavigation,
            R.string.card_map_nav,
            R.mipmap.ic_menu_map_navigation
        )

    private val chatAi = PageCommonItem(MenuType.ChatAI, ReminderCard.ChatAI, R.string.card_chat_ai, R.mipmap.ic_menu_chat_ai)

    private val stock = PageCommonItem(MenuType.Stock, ReminderCard.Stock, R.string.card_stock, R.mipmap.ic_menu_stock)

    private val geoFence =
        PageCommonItem(MenuType.GeoFence, ReminderCard.GeoFence, R.string.card_geo_fence, R.mipmap.ic_menu_geo_fence)

    /**
     * Setting, ota and deleteWatch are the only entries that use ReminderCard.None.
     */
    private val setting = PageCommonItem(MenuType.Setting, ReminderCard.None, R.string.card_setting, R.mipmap.ic_menu_setting)

    private val ota = PageCommonItem(MenuType.OTA, ReminderCard.None, R.string.card_ota, R.mipmap.ic_menu_ota)

    private val deleteWatch =
        PageCommonItem(MenuType.DeleteWatch, ReminderCard.None, R.string.card_delete, R.mipmap.ic_menu_delete_watch)

    /**
     * A mutable ArrayList in a singleton object, so a change made by one caller is seen by every
     * other caller of features.
     */
    val features =
        arrayListOf(
            health,
            notifyMessage,
            alarm,
            capture,
            contacts,
            cardHolder,
            wallet,
            mapNavigation,
            chatAi,
            stock,
            geoFence,
            setting,
            ota,
            deleteWatch
        )
}
