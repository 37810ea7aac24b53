/*
 * Adapter for sport record rows. It reuses the analysis adapter with its own item layout and
 * colour, passes 7 as the base's third argument, and gives each row a button wired to an optional
 * click listener.
 */
package unnamed

import android.view.View
import android.widget.Button

class SportRecordAdapter(private val clickListener: OnItemClickListener?) :
    BaseAnalysisAdapter(BloodPressureLayoutIds.item_sport_record,
        BloodPressureColorIds.sport_record, 7) {

    override fun bindViewHolder(holder: AnalysisViewHolder) {

    }

    override
    fun createViewHolder(itemView: View, nm: ItemClickListener<Int>?): AnalysisViewHolder {
        return SportRecordViewHolder(itemView, nm, clickListener)
    }

    class SportRecordViewHolder(
        itemView: View, itemClickListener: ItemClickListener<Int>?,
        listener: OnItemClickListener?
    ) :
        AnalysisViewHolder(itemView, itemClickListener) {
        val recordButton: Button = itemView.findViewById(BloodPressureResIds.sport_record_btn)


        init {
            // The listener receives the clicked button's view id, not the row position. With a
            // null listener, the click does nothing.
            recordButton.setOnClickListener { v -> onRecordClick(listener, v) }
        }

        private fun onRecordClick(listener: OnItemClickListener?, v: View) {
            if (listener != null) {
                listener.onItemClick(v.id)
            }
        }
    }
}
