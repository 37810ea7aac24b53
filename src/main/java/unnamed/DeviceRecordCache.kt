package unnamed

/** The device records cache (server list, history records, the latest connected record). */
typealias DeviceRecordCache = DeviceRecordStore
