/*
 * Singleton factory that returns a new ObservableHost on each create call.
 */
package unnamed

object DefaultFactory : ObservableHostFactory {

    override fun create(): ObservableHost {
        return ObservableHost()
    }
}
