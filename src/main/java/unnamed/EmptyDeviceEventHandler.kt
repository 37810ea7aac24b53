package unnamed

/**
 * The filter that leaves a workout's data as it is.
 */
class EmptyDeviceEventHandler : SportsFilter
