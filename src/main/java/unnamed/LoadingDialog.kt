/*
 * A dialog fragment holding only a centred spinner on a transparent, untitled window. onCreate
 * applies the cancel flag, onCreateView builds the view in code, and onStart clears the window
 * background once the dialog's window exists.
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
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Indeterminate progress shown while a request runs. The flag says whether back or an outside
 * touch may close it.
 */
class LoadingDialog(private val cancelableByUser: Boolean = false) : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the system recreates the fragment, it uses the no-argument constructor, so the flag
        // is false then.
        isCancelable = cancelableByUser
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must happen before the dialog gets its content, which is set after onCreateView returns.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = FrameLayout(inflater.context)
        root.addView(
            ProgressBar(inflater.context),
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        return root
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the window exists and is shown by then; with a transparent
        // background only the spinner is seen.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
