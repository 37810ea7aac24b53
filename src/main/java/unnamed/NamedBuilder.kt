/*
 * Describes a named, versioned builder that creates a main coroutine dispatcher from a list of
 * other builders and may fail with reflection exceptions.
 */
package unnamed

import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.MainCoroutineDispatcher

interface NamedBuilder {
    val name: String
    val version: Int
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun createInstance(dependencies: List<NamedBuilder>): MainCoroutineDispatcher
}
