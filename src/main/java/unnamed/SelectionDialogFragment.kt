/*
 * Shows a full-width dialog at the bottom of the screen with a title and two text options. Tapping
 * an option hands its displayed text to the listener, and cancel dismisses the dialog. The title
 * may be set before or after the view exists.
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
import android.widget.TextView

/**
 * Bottom dialog choosing the gender: the two choices (gender_one, gender_two) are passed by their
 * text to the listener; the title shows the current choice.
 */
class SelectionDialogFragment : BaseDialogFragment() {

    fun interface Listener {
        fun onSelected(value: String)
    }

    private var titleText: String = ""
    private var listener: Listener? = null

    fun setTitleText(text: String) {
        // Stored for onViewCreated, and also written to the view if the view already exists.
        titleText = text
        view?.findViewById<TextView>(R.id.selection_title)?.text = text
    }

    fun setOnSelectListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Makes the dialog window a bottom sheet: no title bar, no decor padding, full width,
        // content height and a transparent background so the layout draws its own.
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.apply {
                decorView.setPadding(0, 0, 0, 0)
                val params = attributes
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.BOTTOM
                attributes = params
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        return inflater.inflate(R.layout.dialog_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.selection_title).text = titleText
        listOf(R.id.selection_first, R.id.selection_second).forEach { id ->
            val option = view.findViewById<TextView>(id)
            // The listener gets the option's shown text, not an index; with a null listener the
            // tap does nothing, and the dialog stays open either way.
            option.setOnClickListener { listener?.onSelected(option.text.toString()) }
        }
        // Cancel only dismisses; the listener is not called.
        view.findViewById<View>(R.id.selection_cancel).setOnClickListener { dismiss() }
    }
}
