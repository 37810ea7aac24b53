/*
 * Holds the two resource ids of a chat message row as static Java fields.
 */
package unnamed

/**
 * View ids of a chat message row.
 * The fields are not final, like those of the other id holders.
 */
object LayoutstubIds {
    @JvmField var avatar_iv = R.id.avatar_iv
    @JvmField var chat_content_tv = R.id.chat_content_tv
}
