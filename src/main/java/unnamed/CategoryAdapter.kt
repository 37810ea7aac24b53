/*
 * Shows (id, name) category pairs in a RecyclerView and colours the row whose id equals the stored
 * selection. Holder clicks arrive as adapter positions, are turned back into pairs and passed to
 * categoryClickListener. Both setters redraw the whole list.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class CategoryAdapter(
    private val context: Context,
    private val categoryClickListener: ItemClickListener<Pair<Int, String>>
) : RecyclerView.Adapter<NameViewHolder>() {

    private var categories = arrayListOf<Pair<Int, String>>()

    /**
     * Holds a category id (a pair's first value), not a list position; -1 means nothing is chosen
     * yet.
     */
    private var selectedIndex = -1

    private val selectedColor = Color.parseColor("#03b592")
    private val unselectedColor = Color.parseColor("#737373")

    private val itemClickListener = object : ItemClickListener<Int> {
        override fun onItemClick(item: Int?) {
            // A position outside the current list is dropped instead of throwing.
            item?.let { index ->
                val category = categories.getOrNull(index) ?: return@let
                categoryClickListener.onItemClick(category)
            }
        }
    }

    /**
     * Returns the adapter's own list, so changing it skips notifyDataSetChanged.
     */
    val currentCategories: ArrayList<Pair<Int, String>>
        get() = categories

    val selectedCategory: Int
        get() = selectedIndex

    override fun onBindViewHolder(holder: NameViewHolder, position: Int) {
        val category = categories.getOrNull(position) ?: return

        holder.nameTv.text = category.second

        // Matches by id: with [(7, "A"), (9, "B")] and selectedIndex 9, only row 1 is highlighted.
        val isSelected = category.first == selectedIndex
        holder.itemView.isSelected = isSelected
        holder.nameTv.setTextColor(if (isSelected) selectedColor else unselectedColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NameViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.itemCategory, parent, false)

        return NameViewHolder(view, itemClickListener)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(categories: ArrayList<Pair<Int, String>>) {
        this.categories = categories

        // Only a call made while nothing is chosen picks a default: the first pair's id, or 0 for
        // an empty list, which later calls then treat as a choice.
        if (selectedIndex == -1) {
            this.selectedIndex = this.categories.firstOrNull()?.first ?: 0
        }

        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }
}
