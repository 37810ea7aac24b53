/*
 * Turns a failing main-dispatcher factory into an exception. tryCreateDispatcher returns the
 * factory's dispatcher, or on any throwable passes the cause to createMissingDispatcher, which
 * never returns normally.
 */
package unnamed

/**
 * A non-null cause is rethrown as it is; with no cause, missingMainDispatcher throws
 * IllegalStateException.
 */
internal fun createMissingDispatcher(cause: Throwable? = null, hint: String? = null): MissingMainCoroutineDispatcher =
    cause?.let { throw it } ?: missingMainDispatcher()

internal fun tryCreateDispatcher(factory: MainDispatcherFactory, allFactories: List<MainDispatcherFactory>): MainCoroutineDispatcher {
    return try {
        factory.createDispatcher(allFactories)
    } catch (cause: Throwable) {
        createMissingDispatcher(cause, factory.hintOnError())

    }
}


/**
 * Checks whether the main dispatcher is missing.
 */
internal val MainCoroutineDispatcher.isMissing: Boolean get() = immediate is MissingMainCoroutineDispatcher

internal fun missingMainDispatcher(): Nothing =
    throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
