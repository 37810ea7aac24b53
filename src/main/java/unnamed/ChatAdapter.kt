/*
 * Maps each message's chatUser to a view type by enum ordinal, then inflates the right-hand layout
 * for OwnerType.Me and the left-hand one for any other owner; binding only sets the text.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jieli.healthaide.R

/**
 * Rows of the AI chat: the user's messages on the right, the AI's on the left. The caller fills
 * [items] and notifies the adapter.
 */
class ChatAdapter(context: Context) : RecyclerView.Adapter<ChatMessageViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    val items = ArrayList<ChatContent>()

    override fun getItemViewType(position: Int): Int = items[position].chatUser.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatMessageViewHolder {
        // Both sides compare ordinals, so reordering the enum still works, while any owner type
        // added later gets the left-hand layout.
        val layout = if (viewType == OwnerType.Me.ordinal) R.layout.item_chat_me else R.layout.item_chat_other
        return ChatMessageViewHolder(inflater.inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ChatMessageViewHolder, position: Int) {
        holder.contentView.text = items[position].content
    }

    override fun getItemCount(): Int = items.size
}
