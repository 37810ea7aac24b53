/*
 * Holds one chat message: an id, the owner type and mutable text content.
 */
package unnamed

data class ChatContent(
    val id: Int,
    val chatUser: OwnerType,
    var content: String,
)
