/*
 * Declares the one call that supplies the ObservableHost a session is built on.
 */
package unnamed

/**
 * Makes the [ObservableHost] that backs a session.
 */
interface SessionFactory {
    fun create(): ObservableHost
}
