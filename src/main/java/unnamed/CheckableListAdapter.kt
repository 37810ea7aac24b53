/*
 * Shows sync apps, either all of them or the default set, with one toggle per row. Each holder
 * reports its row position to selectionListener, which stores the new state in that item's choose
 * flag and passes the item and state to the optional outer listener. Binding sets the toggle from
 * choose with setCheckedImmediatelyNoEvent and enables it only when selectable is true.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CheckableListAdapter(
    val context: Context,
    val listener: CheckListener<MessageSyncApp>?,
    isAll: Boolean,
) : RecyclerView.Adapter<ContactChooseViewHolder>() {

    val items: List<MessageSyncApp> =
        if (isAll) MessageSyncApp.getAllApps() else MessageSyncApp.getDefaultApps()


    /**
     * Read only in onBindViewHolder, so a change shows only after the rows are rebound.
     */
    var selectable = false
    val selectionListener = object : CheckListener<Int> {
        override fun onChecked(data: Int, isChecked: Boolean) {
            updateItem(data, isChecked)
        }

        private fun updateItem(index: Int, isChecked: Boolean) {
            // Positions outside the list are ignored instead of throwing.
            val item = items.getOrNull(index) ?: return
            item.choose = isChecked
            listener?.onChecked(item, isChecked)
        }

    }

    override fun onBindViewHolder(holder: ContactChooseViewHolder, position: Int) {
        val item = items[position]
        holder.iconIv.setImageResource(item.icon)
        holder.nameTv.setText(item.name)

        holder.chooseBtn.setCheckedImmediatelyNoEvent(item.choose)
        holder.chooseBtn.isEnabled = selectable

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ContactChooseViewHolder {
        val view = LayoutInflater
            .from(context)
            .inflate(
                BloodPressureColorIds.item_sync_app,
                parent,
                false
            )
        return ContactChooseViewHolder(view, selectionListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * Works on getDefaultApps, not on items: for each app with a positive flag, choose becomes
     * true if any of its package names is enabled. No rebind is triggered here.
     */
    fun updateCheckedStates() {
        MessageSyncApp.getDefaultApps().forEach { app ->
            if (app.flag > 0) {
                //任一包名满足条件即选中
                app.choose = app.packageNameList.any {
                    NotificationHelper.isPackageEnabled(it)
                }
            }
        }
    }


}
