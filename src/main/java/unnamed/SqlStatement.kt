/*
 * Holds an SQL query with optional arguments and writes those arguments into a ProtocolWriter, one
 * position per argument. setListener forwards to bindArguments, which numbers positions from 1 and
 * hands each value to bindArgument to pick a write call by type.
 */
package unnamed

import android.annotation.SuppressLint

class SqlStatement(
    val query: String, val bindArgs: Array<Any?>?) : DataSource {

    constructor(query: String) : this(query, null)

    override val label: String
        get() = query

    override fun setListener(statement: ProtocolWriter?) {
        if (statement != null) bindArguments(statement, bindArgs)
    }

    companion object {
        private fun bindArgument(statement: ProtocolWriter, index: Int, arg: Any?) {
            // Null calls writeEndGroup, and Float widens to double. Boolean becomes 1 or 0, and
            // Int, Short and Byte widen to long. Any other type throws IllegalArgumentException.
            when (arg) {
                null -> statement.writeEndGroup(index)
                is Float -> statement.writeDouble(index, arg.toDouble())
                is Double -> statement.writeDouble(index, arg)
                is Long -> statement.writeLong(index, arg)
                is Boolean -> statement.writeLong(index, if (arg) 1L else 0L)
                is ByteArray -> statement.writeBytes(index, arg)
                is String -> statement.writeString(index, arg)
                is Int -> statement.writeLong(index, arg.toLong())
                is Short -> statement.writeLong(index, arg.toLong())
                is Byte -> statement.writeLong(index, arg.toLong())
                else -> throw IllegalArgumentException(
                    "Cannot bind $arg at index $index Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                )
            }
        }

        // Bind indices are 1-based
        @SuppressLint("SyntheticAccessor")
        fun bindArguments(statement: ProtocolWriter, args: Array<Any?>?) {
            // A null args array binds nothing. For args ("a", 5), the writer gets writeString(1,
            // "a") and then writeLong(2, 5).
            args?.forEachIndexed { index, any ->
                val i = index + 1
                bindArgument(statement, i, any)
            }
        }
    }
}
