/*
 * Chat entry whose text buffer stays mutable and can also be swapped out.
 */
package unnamed

data class ChatTempValue(val id: Int, val user: OwnerType, var content: StringBuilder)
