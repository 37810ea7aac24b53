package unnamed

/**
 * Base of the command tasks ([AbstractCommandTask]); [Param] is what a caller passes to a task's
 * request.
 */
abstract class BaseTask {

    /**
     * The caller's parameters of one task run; task types subclass it with their own fields.
     */
    open class Param
}
