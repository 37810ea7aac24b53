package unnamed

/**
 * The app's answers to watch and server events, as ServiceLocator.storage; SdkEventListener
 * handles them.
 */
object DefaultStorage : DeviceEventListener by SdkEventListener
