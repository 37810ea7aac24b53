package unnamed

/**
 * The server addresses the app uses, as ServiceLocator.timeSource; they come from ApiUrlConfig.
 */
object SystemTimeSource : KeyProvider by ApiUrlConfig
