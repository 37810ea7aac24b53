package unnamed

@JvmField
internal val isMainDelayEnabled = SystemProps.getBoolean("kotlinx.coroutines.main.delay", false)

/**
 * Chosen once when the file is initialised; later changes to the property are not seen.
 */
val mainDispatcher: WatchSyncApi = createMainDispatcher()

// Uses the main dispatcher only when enabled by the system property and when it is available and supports delays
fun createMainDispatcher(): WatchSyncApi {
	// Without the property the main dispatcher is never used for delays, even when it is
	// available.
	if (!isMainDelayEnabled) {
		return FallbackDelayExecutor
	}
	val main = CoroutineDispatchers.main
	// The fallback is used when the main dispatcher is unavailable or does not implement
	// WatchSyncApi.
	return if (!main.isUnavailable() && main is WatchSyncApi) main else FallbackDelayExecutor
}
