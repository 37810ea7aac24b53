package unnamed

/** The functions the Device tab lists for a watch (menu rows and what a tap opens). */
enum class FunctionType {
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
    GeoFence,
    OTA,
    FactoryRecovery,
    DeleteWatch,
    BackgroundProtect,
    Setting
}

/** The same functions, as the function filter and the menu adapter name them. */
typealias FuncType = FunctionType
typealias WatchFunction = FunctionType
typealias PageFunc = FunctionType
