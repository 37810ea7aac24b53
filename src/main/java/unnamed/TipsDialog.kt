/*
 * Builds a one-button message dialog from the settings gathered in a Builder. build() hands the
 * builder itself to a new dialog. onCreateView copies its texts, colour and listener onto the
 * inflated views, and onStart sizes the window from its width share. A dialog made without build()
 * keeps a default Builder: no title or content shown, the button labelled from R.string.confirm,
 * width 0.8 of the screen, and cancelable.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

/**
 * A message dialog with a title, a content text and one confirm button, set up with [Builder].
 * An empty title or content hides its view; the width is a share of the screen width.
 */
class TipsDialog : BaseDialogFragment() {

    /**
     * build() replaces this with the caller's builder. The dialog reads it only when its view is
     * created and started, so setter calls made on that builder after build() still take effect.
     */
    private var builder = Builder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same builder value that build() applies. A dialog created without build() takes
        // the default, true.
        isCancelable = builder.cancel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = inflater.inflate(R.layout.dialog_tips, container, false)
        val title = root.findViewById<TextView>(R.id.tv_tips_title)
        val content = root.findViewById<TextView>(R.id.tv_tips_content)
        val confirm = root.findViewById<Button>(R.id.btn_tips_confirm)
        title.text = builder.title
        title.visibility = if (builder.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        content.text = builder.content
        content.visibility = if (builder.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        confirm.text = builder.confirmText ?: getString(R.string.confirm)
        builder.confirmColor?.let { confirm.setTextColor(it) }
        // With a listener set, the dialog stays open after the tap. The listener gets the clicked
        // button and this dialog, and must dismiss the dialog itself.
        confirm.setOnClickListener { view ->
            // Without a listener the button only closes the dialog.
            val listener = builder.confirmListener
            if (listener != null) listener(view, this) else dismissAllowingStateLoss()
        }
        return root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        // Done once the dialog is started and its window exists. The width is truncated: a 1080 px
        // screen at 0.8 gives 864 px, and at 0.85 gives 918 px. The height follows the content.
        window.setLayout((screenWidth * builder.widthRate).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    class Builder {
        internal var title: String? = null
        internal var content: String? = null
        internal var widthRate = 0.8f
        internal var cancel = true
        internal var confirmColor: Int? = null
        internal var confirmText: String? = null
        internal var confirmListener: ((View, TipsDialog) -> kotlin.Unit)? = null

        fun setTitle(title: String?) = apply { this.title = title }

        fun setContent(content: String?) = apply { this.content = content }

        /** Width as a share of the screen width, e.g. 0.85f. */
        fun setWidthRate(widthRate: Float) = apply { this.widthRate = widthRate }

        /** Whether back or a touch outside closes the dialog. */
        fun setCancel(cancel: Boolean) = apply { this.cancel = cancel }

        fun setConfirmColor(color: Int) = apply { this.confirmColor = color }

        fun setConfirmText(text: String?) = apply { this.confirmText = text }

        fun setConfirmListener(listener: (View, TipsDialog) -> kotlin.Unit) = apply { this.confirmListener = listener }

        fun build(): TipsDialog {
            val dialog = TipsDialog()
            dialog.builder = this
            dialog.isCancelable = cancel
            return dialog
        }
    }
}
