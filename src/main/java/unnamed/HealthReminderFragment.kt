/*
 * Reuses the generic device item list layout, sets its title and back button, and fills its list
 * with two fixed items from CardSelector. A tap reads the tapped item's card to choose a page
 * class and opens it in ContentActivity by its canonical name. Rows show title and desc in the two
 * text lines of a platform list item.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jieli.healthaide.ui.ContentActivity

/**
 * 健康提醒: the watch's health reminders, sedentary (FF 1D) and drink water (FF 1C); each entry
 * opens its setting page.
 */
class HealthReminderFragment : BaseFragment() {

    class ReminderAdapter : BaseQuickAdapter<ReminderItem, BaseViewHolder>(android.R.layout.simple_list_item_2, data = null) {
        override fun convert(holder: BaseViewHolder, item: ReminderItem) {
            holder.setText(android.R.id.text1, item.title)
            holder.setText(android.R.id.text2, item.desc)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_device_item_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).setText(R.string.device_page_health_reminder)
        // Back closes the hosting activity, not just this fragment.
        view.findViewById<View>(R.id.iv_back).setOnClickListener { activity?.finish() }
        val reminderAdapter = ReminderAdapter()
        // The list is built once here, from what CardSelector returns when the view is created.
        reminderAdapter.setList(listOf(CardSelector.getSedentaryItem(), CardSelector.getDrinkWaterItem()))
        reminderAdapter.setOnItemClickListener { _, _, position ->
            val page = when (reminderAdapter.data[position].card) {
                ReminderCard.SedentaryReminder -> SedentaryReminderFragment::class.java
                else -> DrinkWaterReminderFragment::class.java
            }
            ContentActivity.startContentActivity(requireContext(), page.canonicalName)
        }
        view.findViewById<RecyclerView>(R.id.device_item_recycler).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = reminderAdapter
        }
    }
}
