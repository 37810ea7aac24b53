/*
 * A single method, nullable on both sides: a null trace may come in and a null text may come out.
 */
package unnamed

/**
 * Turns a stack trace into the text of a log entry (StackTraceFormatter draws it as a tree).
 */
interface TextFormatter {
    fun format(info: Array<StackTraceElement>?): String?
}
