/*
 * Shows an hour wheel and a minute wheel in a centred dialog, and reports the picked pair once on
 * confirm. newInstance sets the starting time, the caller's id and the listener as fields.
 * onCreateView sizes the window and inflates the picker, and onViewCreated fills the wheels and
 * places them on the starting time. confirmClick reads each wheel's current item back through
 * IntegerWheelAdapter; in both lists an item's index equals its value.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.contrarywind.view.WheelView
import java.util.Calendar
import kotlin.math.max

/**
 * Lets the user pick an hour (0–23) and a minute (0–59) on two wheels. Both wheels start at the
 * time given to newInstance (else the time the dialog was created); confirm hands the picked time
 * to the listener with the caller's selected id (e.g. which row of the screen asked).
 */
class TimeSelectDialog : BaseDialogFragment() {
    /**
     * Set in onCreateView. onViewCreated and the click handlers read it, so they must not run
     * before it is set.
     */
    lateinit var binding: DatePickerBinding
    /**
     * Read once when the instance is built, so a dialog shown later still starts at that earlier
     * time.
     */
    private var currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    private var currentMinute = Calendar.getInstance().get(Calendar.MINUTE)
    /**
     * The dialog does not use it itself; it goes back unchanged to the listener, so one listener
     * can serve several callers.
     */
    private var selected = 0
    /**
     * If null, confirm still closes the dialog but reports nothing.
     */
    private var listener: OnTimeSelectListener? = null

    fun interface OnTimeSelectListener {
        fun onTimeSelected(selected: Int, hour: Int, minute: Int)
    }


    /**
     * Common style for both wheels. Non-cyclic, so scrolling stops at the first and last item.
     */
    private fun setupWheel(view: WheelView, items: List<Int>) {
        // Five rows are visible, spaced at twice the line height, and the centre row is drawn in
        // its own colour.
        view.setItemsVisibleCount(5)
        view.setTextColorCenter(ContextCompat.getColor(requireContext(), ColorIds.wheelTextCenter))
        view.setTextColorOut(ContextCompat.getColor(requireContext(), ColorIds.wheelTextOut))
        view.setTextSize(24f)
        view.setCyclic(false)
        view.setLineSpacingMultiplier(2.0f)
        view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
        view.setDividerColor(ContextCompat.getColor(requireContext(), ColorIds.wheelDivider))
        view.setAdapter(IntegerWheelAdapter(items))
    }

    private fun dismissClick(clickView: View) {
        // Dismissing while allowing state loss means a cancel tap after the state is saved does
        // not throw.
        dismissAllowingStateLoss()
    }

    private fun confirmClick(clickView: View) {
        // Takes the adapter item at the current index. With the lists built in onViewCreated,
        // index 14 gives hour 14.
        val hour = binding.yearWheel.adapter.getItem(binding.yearWheel.currentItem)
        val minute = binding.dayWheel.adapter.getItem(binding.dayWheel.currentItem)
        // The listener is told before the dialog is dismissed.
        listener?.onTimeSelected(selected, hour as Int, minute as Int)
        dismiss()
    }

    /**
     * Serves a fixed list by index; an index outside the list throws IndexOutOfBoundsException.
     */
    class IntegerWheelAdapter(var list: List<Int>) : WheelAdapter<Int> {
        override fun getItemCount(): Int {
            return list.size
        }

        override fun getItem(index: Int): Int {
            return list.get(index)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window setup: no title bar, 90% of the screen width (e.g. 1080 px gives 972 px) and a
        // transparent background.
        dialog?.let {
            // Must come before the content is set, which DialogFragment does after onCreateView
            // returns.
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.window?.let {
                // Zero padding on the decor view lets the content take the full width set below.
                it.decorView.setPadding(0, 0, 0, 0)
                it.attributes = it.attributes.apply {
                    width = Math.round(getScreenWidth() * 0.9f)
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.CENTER
                }
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        // Not attached here; the dialog attaches the returned root itself.
        binding = DatePickerBinding.inflate(inflater, container, false)
        // The layout has more columns than this picker needs. Only the two wheels set up below
        // stay visible.
        binding.leadingColumn.visibility = View.GONE
        binding.middleColumn.visibility = View.GONE

        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Index equals value in both lists: hours[i] is i for 0–23, and minutes[i] is i for 0–59.
        val hours = ArrayList<Int>().apply {
            for (hour in 0 until 24) {
                add(hour)
            }
        }

        val minutes = ArrayList<Int>().apply {
            for (minute in 0 until 60) {
                add(minute)
            }
        }

        // the year and day wheels of the layout show hours and minutes here
        setupWheel(binding.yearWheel, hours)
        binding.yearWheel.setLabel(getString(ResourceIds2.hourLabel))
        // The list covers every HOUR_OF_DAY value, so indexOf always finds the hour.
        binding.yearWheel.currentItem = hours.indexOf(currentHour)

        setupWheel(binding.dayWheel, minutes)
        binding.dayWheel.setLabel(getString(ResourceIds2.minuteLabel))
        // The index equals the minute for 0–59. max falls back to the first item if the value is
        // not found.
        binding.dayWheel.currentItem = max(minutes.indexOf(currentMinute), 0)

        // Cancel closes the dialog without calling the listener; only confirm reports a time.
        binding.cancelButton.setOnClickListener { dismissClick(it) }
        binding.confirmButton.setOnClickListener { confirmClick(it) }

    }

    companion object {
        /**
         * Sets the values as fields after construction, replacing the defaults read from Calendar;
         * nothing goes into the arguments. For example, newInstance(7, 45, 2, l) opens on 07:45,
         * and confirm calls l with selected 2.
         */
        fun newInstance(hour: Int, minute: Int, selected: Int, listener: OnTimeSelectListener?): TimeSelectDialog {
            return TimeSelectDialog().apply {
                currentHour = hour
                currentMinute = minute
                this.selected = selected
                this.listener = listener
            }
        }
    }

}
