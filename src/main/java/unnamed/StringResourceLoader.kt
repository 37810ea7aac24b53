/*
 * Declares a single lookup that turns a string resource id into a LoadedResource.
 */
package unnamed

interface StringResourceLoader {

    fun loadResource(resId: String): LoadedResource
}
