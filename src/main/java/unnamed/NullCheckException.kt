/*
 * A NullPointerException subtype, created with or without a message.
 */
package unnamed

/**
 * 空检查异常
 */
open class NullCheckException : NullPointerException {

    constructor() : super()

    constructor(msg: String?) : super(msg)
}
