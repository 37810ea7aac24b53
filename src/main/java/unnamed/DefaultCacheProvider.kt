package unnamed

/**
 * ServiceLocator.cacheProvider as the app registers it. Nothing in the app keeps state on these
 * connection and sync callbacks, so they are ignored, as EmptyDeviceRecordListener does.
 */
object DefaultCacheProvider : DeviceRecordListener by EmptyDeviceRecordListener
