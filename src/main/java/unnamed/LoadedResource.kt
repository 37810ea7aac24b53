package unnamed

/**
 * A resource that a StringResourceLoader loaded by its string id.
 */
interface LoadedResource
