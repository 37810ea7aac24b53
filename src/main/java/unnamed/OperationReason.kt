package unnamed

/** A device-operation callback that logs the outcome under the reason (operation) it names. */
typealias OperationReason = RemoveDeviceCallback
