package unnamed

/** The Device tab's view model (records, connection state, reconnect, delete), shared by its screens. */
typealias DeviceViewModel2 = DeviceViewModel
