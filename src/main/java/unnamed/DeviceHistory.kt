package unnamed

/** The known devices' record proxies (the same repository, as the connection code names it). */
typealias DeviceHistory = DeviceProxyRepository
