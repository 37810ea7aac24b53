package unnamed

/**
 * Base class for dispatchers confined to the main thread.
 */
abstract class MainDispatcher : BaseDispatcher() {
    /**
     * Returns the immediate variant of this dispatcher.
     */
    abstract fun getImmediate(): MainDispatcher

    /**
     * Returns "Dispatchers.Main" or "Dispatchers.Main.immediate" when this is the main dispatcher
     * or its immediate variant, otherwise null.
     */
    fun describeMain(): String? {
        val main = ProviderRegistry.getFourthProvider()
        if (this === main) {
            return "Dispatchers.Main"
        }
        // A main dispatcher may not support an immediate variant; that case is treated as "not
        // immediate" instead of failing.
        val immediate = try {
            main.getImmediate()
        } catch (e: UnsupportedOperationException) {
            null
        }
        // Identity comparison, so only the exact dispatcher instance matches, not an equal one.
        if (this === immediate) {
            return "Dispatchers.Main.immediate"
        }
        return null
    }

    override fun toString(): String {
        // Falls back to the simple class name plus a hex identity for dispatchers that are neither
        // main nor its immediate variant.
        return describeMain() ?: "${DebugStrings.classSimpleName(this)}@${DebugStrings.hexAddress(this)}"
    }
}
