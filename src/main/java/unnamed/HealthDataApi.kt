package unnamed

/**
 * The health-data calls of the app's server, as some callers name them.
 */
typealias HealthDataApi = HealthDataApi2
