/*
 * Implements PageFunc so a menu row's func can carry one of these; MineFragment acts only on rows
 * whose func is a MenuType. Ordinals follow the declaration order below.
 */
package unnamed

/**
 * The menu entries of the Mine tab (Information ... UsageGuideline) and of the device tab's
 * watch functions (Health ... BackgroundProtect).
 */
enum class MenuType : PageFunc {
    Information,
    Rank,
    Feedback,
    Setting,
    About,
    WechatSport,
    GoogleFit,
    UsageGuideline,
    Health,
    NotifyMessage,
    Alarm,
    Contacts,
    FindWatch,
    More,
    Capture,
    MapNavigation,
    Wallet,
    CardHolder,
    ChatAI,
    Stock,
    OTA,
    FactoryRecovery,
    DeleteWatch,
    GeoFence,
    BackgroundProtect,
}
