package unnamed

/**
 * Singleton SessionFactory whose create returns a new ObservableHost on every call.
 */
object DefaultSessionFactory : SessionFactory {
    override fun create(): ObservableHost {
        return ObservableHost()
    }
}
