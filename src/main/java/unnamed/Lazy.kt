package unnamed

interface Lazy<out T> {
    /**
     * Gets the lazily initialized value of the current Lazy instance.
     */
    public val value: T

    /**
     * Lets callers check the value without forcing its initialization.
     */
    public val isInitialized: Boolean
}
