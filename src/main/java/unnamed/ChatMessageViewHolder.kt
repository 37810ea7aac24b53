/*
 * Holds the avatar image view and message text view of one chat row, looked up once when the
 * holder is created.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * 聊天消息的ViewHolder
 */
class ChatMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val avatarView: ImageView = itemView.findViewById(LayoutstubIds.avatar_iv)
    val contentView: TextView = itemView.findViewById(LayoutstubIds.chat_content_tv)
}
