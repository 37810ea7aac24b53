/*
 * Lists usage guidelines by title in a RecyclerView. Each view holder reports its position through
 * a shared Int listener, which looks up the guideline and passes it to the caller's listener.
 * updateItems swaps in the new list and redraws every row.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivira.sdk.bean.ui.mine.UsageGuideline

class UsageGuidelineAdapter(
    private val context: Context,
    private val guideClickListener: ClickListener<UsageGuideline>
) : RecyclerView.Adapter<Vh>() {

    private val clickHandler = object : ClickListener<Int> {
        override fun onClick(position: Int?) {
            val index = position ?: return
            val guideline = items.getOrNull(index) ?: return
            guideClickListener.onClick(guideline)
        }
    }
    /**
     * Keeps the caller's list reference as given. The setter is private, so updateItems is the
     * only way to change it.
     */
    var items: List<UsageGuideline> = ArrayList()
        private set

    override fun onBindViewHolder(holder: Vh, position: Int) {
        val guideline = items.getOrNull(position) ?: return
        holder.nameTv.text = guideline.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Vh {
        return Vh(LayoutInflater.from(context).inflate(R.layout.item_usage_guideline, parent, false), clickHandler)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(value: List<UsageGuideline>) {
        items = value
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
}
