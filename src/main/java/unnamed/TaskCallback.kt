package unnamed

/**
 * The listener a command task ([AbstractCommandTask.setListener]) reports its result of type T to.
 */
interface TaskCallback<T>
