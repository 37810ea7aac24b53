/*
 * Maps observation-type bytes 3, 4, 5 and 9 to their parsers. getHandler returns null for any
 * other byte, and Validator accepts statuses 2 and 3 only.
 */
package unnamed

object ParserFactory {
    val handlers: Map<Byte, BaseDataParser> = mapOf(
        3.toByte() to ObservationType3Parser(),
        4.toByte() to ObservationType4Parser(),
        9.toByte() to StepDataParser(),
        5.toByte() to SleepDataParser()
    )

    fun getHandler(observationType: Byte): BaseDataParser? {
        return handlers[observationType]
    }

    object Validator {
        fun isValidStatus(status: Int): Boolean = status == 2 || status == 3
    }
}
