/*
 * Subclasses pair writeTo and readFrom over the same tags; appendTo writes a text form indented by
 * indentLevel.
 */
package unnamed

/**
 * A message that writes its fields to a [ProtoOutput] and reads them back from a [ProtoInput],
 * each field under its own tag.
 */
abstract class ProtoMessage {
    abstract fun writeTo(output: ProtoOutput)

    abstract fun readFrom(input: ProtoInput)

    abstract fun appendTo(builder: StringBuilder, indentLevel: Int)
}
