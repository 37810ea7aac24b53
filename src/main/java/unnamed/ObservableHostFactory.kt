/*
 * A single factory method; what each call returns is left to the implementation.
 */
package unnamed

/**
 * Makes the [ObservableHost]s its callers use.
 */
interface ObservableHostFactory {
    fun create(): ObservableHost
}
