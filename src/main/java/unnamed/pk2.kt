package unnamed

/**
 * The observable holder of a device's health values under the name WatchData uses.
 */
typealias pk2<T> = ObservableValue<T>
