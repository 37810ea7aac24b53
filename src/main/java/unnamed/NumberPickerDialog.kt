/*
 * Shows a centered dialog with a wheel of integers from minValue towards maxValue in steps of
 * step, and reports the confirmed value to listener. newInstance sets the fields directly, and
 * setStep only takes effect if it is called before onViewCreated builds the list. onCreateView
 * styles the window and inflates the binding; onViewCreated then fills and styles the wheel and
 * wires both buttons.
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

class NumberPickerDialog : BaseDialogFragment() {

    private var minValue: Int = 0
    private var maxValue: Int = 0
    private var selectedValue: Int = 0
    private var title: String = ""
    private var unit: String = ""
    private var listener: OnItemSelectedListener? = null
    private var step: Int = 1
    private lateinit var binding: NumberPickerBinding

    companion object {
        fun newInstance(
            minValue: Int,
            maxValue: Int,
            selectedValue: Int,
            title: String,
            unit: String,
            listener: OnItemSelectedListener?
        ): NumberPickerDialog {
            return NumberPickerDialog().apply {
                this.minValue = minValue
                this.maxValue = maxValue
                this.selectedValue = selectedValue
                this.title = title
                this.unit = unit
                this.listener = listener
            }
        }
    }

    fun setStep(step: Int) {
        this.step = step
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.apply {
                decorView.setPadding(0, 0, 0, 0)
                val layoutParams = attributes
                // Width is 90% of the screen width, rounded, so a 1080 px screen gives 972 px.
                layoutParams.width = getScreenWidth().times(0.9f).toRoundedInt()
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.CENTER
                attributes = layoutParams
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        binding = NumberPickerBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.titleText.text = title
        val items = ArrayList<Int>()
        var current = minValue
        val end = maxValue
        val stepSize = this.step
        // A step of zero or less is rejected before the list is built.
        if (stepSize <= 0) {
            throw java.lang.IllegalArgumentException("Step must be positive, was: " + stepSize + '.')
        } else {
            // The loop adds current and then steps until it equals lastValue, so lastValue must be
            // reachable from minValue by whole steps. For example, min 10, last 22 and step 4 give
            // 10, 14, 18, 22. If minValue is above lastValue, the list stays empty.
            val lastValue = RangeMath.lastValue(current, end, stepSize)
            if (current <= lastValue) {
                while (true) {
                    items.add(current)
                    if (current == lastValue) {
                        break
                    } else {
                        current += stepSize
                    }
                }
            }
            binding.wheelViewNumberChoose.setLabel(unit)
            // Scrolling updates selectedValue only for indexes inside the list, so an out-of-range
            // index leaves it unchanged.
            binding.wheelViewNumberChoose.setOnItemSelectedListener { index ->
                items.getOrNull(index)?.let { selectedValue = it }
            }
        }
        val context = requireContext()
        val centerColor = ContextCompat.getColor(context, R.color.textCenter)
        val outColor = ContextCompat.getColor(context, R.color.textOut)
        val dividerColor = ContextCompat.getColor(context, R.color.divider)
        binding.wheelViewNumberChoose.setItemsVisibleCount(5)
        binding.wheelViewNumberChoose.setTextColorCenter(centerColor)
        binding.wheelViewNumberChoose.setTextColorOut(outColor)
        binding.wheelViewNumberChoose.setTextSize(26f)
        binding.wheelViewNumberChoose.setLineSpacingMultiplier(2f)
        binding.wheelViewNumberChoose.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
        binding.wheelViewNumberChoose.setDividerColor(dividerColor)
        // The wheel starts at the preselected value's index, or at 0 when that value is absent;
        // for example, 15 with items 10, 14, 18 starts at 10.
        binding.wheelViewNumberChoose.currentItem =
            items.indexOf(selectedValue).takeIf { it >= 0 && it < items.size } ?: 0
        binding.wheelViewNumberChoose.setAdapter(NumberAdapter(items))
        binding.cancelButton.setOnClickListener { this.dismiss() }
        binding.confirmButton.setOnClickListener {
            // The scroll is finished before currentItem is read; with an empty list, the lookup
            // below throws.
            binding.wheelViewNumberChoose.finishScroll()
            (items[binding.wheelViewNumberChoose.currentItem].let {
                selectedValue = it
            })
            // The listener gets the value at the confirmed wheel position, which overrides any
            // value from the last scroll callback.
            this.listener?.onItemSelected(selectedValue)
            this.dismiss()
        }
    }

    /**
     * Serves the item list to the wheel by index; getItem throws for an index outside the list.
     */
    class NumberAdapter(private val list: ArrayList<Int>) : WheelAdapter<Int> {
        override fun getItemCount(): Int = list.size
        override fun getItem(index: Int): Int = list[index]
    }
}
