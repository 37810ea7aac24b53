/*
 * A dialog for choosing a bell time in minutes from a fixed list of seven options (1, 5, 10, 15,
 * 20, 25, 30). The first choice comes from the "minutes" argument and is 5 when that argument is
 * missing. Tapping a row sets selectedMinutes, and its setter redraws the list so that only the
 * chosen row shows as selected. Confirm sends the value back through the fragment result API and
 * closes the dialog; Cancel only closes it.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BellTimeDialog : BaseDialogFragment() {
    /**
     * Every item binding reads this value, so changing it must redraw the list to move the
     * highlight.
     */
    private var selectedMinutes = 5
        set(value) {
            field = value
            val view = view
            // If the view is not created yet, only the value is stored; the first binding will
            // pick it up.
            if (view == null){
                return
            }
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_bell_time_choose) ?: return
            // The whole list is refreshed so the old row loses its selected state and the new row
            // gains it. When this is set from arguments in onViewCreated, no adapter is attached
            // yet, so the call does nothing.
            recyclerView.adapter?.notifyDataSetChanged()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_bell_time, container, false)
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog!!.window ?: return
        val lp = dialogWindow.attributes
        lp.dimAmount = 0.5f
        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        // The window is 90% of the screen width; for example, a 1080 px screen gives a width of
        // 972.
        lp.width = (0.9f * getScreenWidth()).toInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp
        // A color value of 0 is fully transparent, so only the inflated layout's own background is
        // drawn.
        dialogWindow.decorView.rootView.setBackgroundColor(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before the adapter is set, because the first binding reads
        // selectedMinutes. A value that is not in the list leaves no row highlighted.
        arguments?.let { selectedMinutes = it.getInt("minutes", selectedMinutes) }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_bell_time_choose)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val items = ArrayList<Int>()
        items.add(1)
        items.add(5)
        items.add(10)
        items.add(15)
        items.add(20)
        items.add(25)
        items.add(30)
        val adapter = TimeOptionAdapter(items)
        recyclerView.adapter = adapter

        requireView().findViewById<View>(R.id.tv_cancel).setOnClickListener(::onCancelClick)
        requireView().findViewById<View>(R.id.tv_confirm).setOnClickListener(::onConfirmClick)
    }

    private fun onCancelClick(v: View?) {
        dismiss()
    }

    private fun onConfirmClick(v: View?) {
        // The chosen minutes go to the page that showed the dialog.
        parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf("minutes" to selectedMinutes))
        // The result is posted before dismiss, so the listener receives the value even though the
        // dialog is closing.
        dismiss()
    }

    companion object {
        /** The key of the result the dialog gives its page ("minutes"); its "minutes" argument is the first choice. */
        const val REQUEST_KEY = "bell_time"
    }

    inner class TimeOptionAdapter(items:MutableList<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_bell_time, items) {

        override fun convert(helper: BaseViewHolder, item: Int) {
            bindItem(helper, item)
        }

        private fun bindItem(holder: BaseViewHolder, item:Int) {
            holder.setText(R.id.tv_time, getString(R.string.minute_format, item))
            // The selected state is on for exactly one row whenever selectedMinutes matches an
            // option.
            holder.getView<View>(R.id.tv_time).isSelected = selectedMinutes == item
            holder.itemView.setOnClickListener {
                onItemClick(item, it)
            }
        }

        private fun onItemClick(item: Int, v: View) {
            // The setter triggers the redraw; nothing is sent until Confirm is tapped.
            selectedMinutes = item
        }
    }
}
