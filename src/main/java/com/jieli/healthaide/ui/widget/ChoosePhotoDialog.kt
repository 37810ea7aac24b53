/*
 * Shows a layout of three choices as a sheet at the bottom of the screen. onCreateView shapes the
 * dialog's window before inflating, and onViewCreated wires each choice to the matching listener
 * callback. With no listener set, taps do nothing and the dialog stays open.
 */
package com.jieli.healthaide.ui.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import unnamed.BaseDialogFragment
import unnamed.R

/**
 * Bottom dialog offering a photo from the camera or from the album; each choice (and cancel) goes
 * to the OnChoosePhotoListener, which also decides when the dialog closes.
 */
class ChoosePhotoDialog : BaseDialogFragment() {

    interface OnChoosePhotoListener {
        fun onTakePhoto()
        fun onSelectFromAlbum()
        fun onCancel()
    }

    /**
     * Held only in this instance, so a dialog that the system recreates has no listener until it
     * is set again.
     */
    private var listener: OnChoosePhotoListener? = null

    fun setOnChoosePhotoListener(listener: OnChoosePhotoListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.apply {
            // A window feature must be requested before content is added to the window, which is
            // why this happens here, before the view is returned.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.apply {
                decorView.setPadding(0, 0, 0, 0)
                val params = attributes
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.BOTTOM
                attributes = params
                // A transparent window background with zero padding lets the inflated layout span
                // the full width and draw its own background.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        return inflater.inflate(R.layout.dialog_choose_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.choose_photo_take).setOnClickListener { listener?.onTakePhoto() }
        view.findViewById<View>(R.id.choose_photo_album).setOnClickListener { listener?.onSelectFromAlbum() }
        view.findViewById<View>(R.id.choose_photo_cancel).setOnClickListener { listener?.onCancel() }
    }
}
