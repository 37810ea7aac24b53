/*
 * Shows a dialog that lets the user pick one unit name from a group of radio buttons. newInstance
 * stores the title, units, preselected name and callback in plain fields, so they exist only on
 * that instance. onCreate checks that the callback is still there, onCreateView sizes the window
 * and inflates the layout, and onViewCreated adds one button per unit and wires the taps.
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
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Lists the unit names with the current one checked; a tap passes the dialog and the chosen name
 * to the listener, which closes the dialog. Recreated by the system (rotation, process restore), it
 * has lost its units and listener, so it closes itself.
 */
class UnitPickerDialog : BaseDialogFragment() {

    private var title: String = ""
    private var units: List<String> = emptyList()
    private var selected: String = ""
    private var listener: ((DialogFragment?, String) -> kotlin.Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(
            title: String,
            units: List<String>,
            selected: String,
            listener: (dialog: DialogFragment?, which: String) -> kotlin.Unit
        ): UnitPickerDialog = UnitPickerDialog().apply {
            this.title = title
            this.units = units
            this.selected = selected
            this.listener = listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dismissAllowingStateLoss does not throw if the fragment manager has already saved its
        // state, which a plain dismiss would do.
        if (listener == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.apply {
            // A window feature has to be requested before the dialog's content is set, so it is
            // done here before the view is returned.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.apply {
                decorView.setPadding(0, 0, 0, 0)
                val params = attributes
                // The width is 90% of getScreenWidth(), truncated. For example, 1080 gives (1080 *
                // 0.9f).toInt() = 972. The params are assigned back to attributes so the window
                // applies the change.
                params.width = (getScreenWidth() * 0.9f).toInt()
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.CENTER
                attributes = params
                // A transparent window background leaves only the inflated layout's own drawing
                // visible.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        return inflater.inflate(R.layout.dialog_unit_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.unit_picker_title).text = title
        val group = view.findViewById<RadioGroup>(R.id.unit_picker_group)
        units.forEach { unit ->
            val button = RadioButton(requireContext())
            button.text = unit
            // Each button needs a distinct id, because RadioGroup.check and the group's single
            // selection both work by id.
            button.id = View.generateViewId()
            group.addView(button)
            // Only a button whose text equals selected gets checked. If no unit matches, the group
            // starts with nothing checked.
            if (unit == selected) group.check(button.id)
            // A tap does not dismiss the dialog itself. It passes the dialog and this unit to the
            // callback, and does nothing if the callback is null.
            button.setOnClickListener { listener?.invoke(this, unit) }
        }
        // Cancel closes the dialog without calling the callback.
        view.findViewById<View>(R.id.unit_picker_cancel).setOnClickListener { dismiss() }
    }
}
