/*
 * Adapter that lists the settings menu items. The list is read from SettingsMenu.menuItems once,
 * when the adapter is built.
 */
package unnamed

import android.content.Context

class MenuAdapter(context: Context, listener: ItemClickListener<PageCommonItem>?) : ItemListAdapter(context, listener) {

    private val items: List<PageCommonItem> = SettingsMenu.menuItems;

    override fun itemAt(integer: Int?): PageCommonItem? {
       // Returns null for a null index or one outside the list.
       return integer?.let { items.getOrNull(integer) };
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FaceViewHolder, i: Int) {
        val item = items.getOrNull(i)?: return;
        // Only the About entry gets its badge refreshed, and this happens before the common
        // binding.
        if(item.func == MenuType.About){
            updateBadge(holder)
        }
        bindItem(item, holder)
    }


}
