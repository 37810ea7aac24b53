package unnamed

/**
 * Represents the coroutine state
 */
public enum class CoroutineSingleton { COROUTINE_SUSPENDED, UNDECIDED, RESUMED }
