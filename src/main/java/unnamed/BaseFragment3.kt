/*
 * Base for a watch-face operation dialog with a title, a status line and a MotionLayout progress
 * animation. onCreateView makes the dialog non-cancelable. onViewCreated binds the views and the
 * activity-scoped helper view model, then reads the arguments. Only when both the device record
 * and the watch face are present does it set the title, size the window and create the
 * fragment-scoped WatchFaceListViewModel tied to that device's repository. The progress helpers
 * touch lateinit views, so they work only after onViewCreated has bound them.
 */
package unnamed

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFace

abstract class BaseFragment3 : BaseDialogFragment() {
    lateinit var viewModel: WatchFaceListViewModel
    lateinit var operationLayout: MotionLayout
    lateinit var operationStartIv: ImageView
    lateinit var operationProgressIv: ImageView
    lateinit var operationEndIv: ImageView
    lateinit var titleTv: TextView
    lateinit var operationTv: TextView

    var deviceRecord: MiviRaDeviceRecord? = null
    var watchFace: WatchFace? = null
        private set

    lateinit var helperViewModel: FaceSelectViewModel

    // true 时对话框不可手动关闭
    var enabled: Boolean = false

    var tipText: String = ""

    /**
     * Centers the window with a 50% dim behind it and sizes it from the screen width. For example,
     * with screenWidth 1080 the window is 972 by 648 pixels. This runs after onViewCreated sets a
     * transparent root, so the root view ends up white.
     */
    private fun configureDialog(dialog: Dialog) {
        // 1. Get the Window, bail out if null
        val window = dialog.window ?: return

        // 2. Adjust the existing layout params
        val params = window.attributes.apply {
            gravity = Gravity.CENTER
            dimAmount = 0.5f
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            width = (screenWidth * 0.9f).toInt()
            height = (screenWidth * 0.6f).toInt()
        }

        val backgroundColor = ContextCompat.getColor(requireContext(), ColorReso.dialog_background)

        window.setBackgroundDrawable(
            ColorDrawable(backgroundColor)
        )
        window.decorView.rootView.setBackgroundColor(Color.WHITE)
        window.attributes = params
    }

    /**
     * Missing keys give an empty tip, enabled false, and a null record and face. Returns true only
     * if both the record and the face are non-null.
     */
    open fun readArguments(): Boolean {
        arguments?.let { bundle ->
            tipText = bundle.getString("key_tip_text") ?: ""
            enabled = bundle.getBoolean("key_enable", false)
            deviceRecord = bundle.getParcelableCompat("key_device_record", MiviRaDeviceRecord::class.java)
            watchFace = bundle.getParcelableCompat("key_watch_face", WatchFace::class.java)
        }

        return deviceRecord != null && watchFace != null
    }

    fun finishWithMessage() {
        operationTv.setText(ResourceIds2.operation_done)
        dismiss()
    }

    /** True once readArguments succeeded in onViewCreated, the only case that binds viewModel. */
    fun hasRequiredArgs(): Boolean = ::viewModel.isInitialized

    /** Back to idle after an operation ends: progress at the start, and the dialog can be closed. */
    fun resetState() {
        operationLayout.progress = 0f
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(true)
    }

    /** Shows textRes and runs the progress animation over durationMs, for an operation without progress reports. */
    fun MotionLayout.showProgress(textRes: Int, durationMs: Int) {
        operationTv.setText(textRes)
        setTransitionDuration(durationMs)
        transitionToEnd()
    }

    /** Ends the progress animation, back at the start. */
    fun MotionLayout.hideProgress() {
        progress = 0f
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog starts non-cancelable. onViewCreated relaxes this from the enabled flag once
        // the arguments are valid.
        setCancelable(false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(LayoutIds.dialog_watch_face_operation, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()

        Logger.tag("WatchFace").log(Log.DEBUG, "$javaClass onDestroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.let {
            it.window?.let { window ->
                val backgroundColor = ContextCompat.getColor(requireContext(), ColorReso.dialog_background)
                window.setBackgroundDrawable(
                    ColorDrawable(backgroundColor)
                )
                window.decorView.rootView.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        // Scoped to the activity, so it is shared across that activity. viewModel below, by
        // contrast, is scoped to this fragment.
        helperViewModel = ViewModelProvider(requireActivity())[FaceSelectViewModel::class.java]

        Logger.tag("WatchFace").log(Log.DEBUG, "$javaClass onViewCreated")
        operationLayout = view.findViewById(ResourceIds.insert_progress)
        operationStartIv = view.findViewById(ResourceIds.start_iv)
        operationProgressIv = view.findViewById(ResourceIds.progress_iv)
        operationEndIv = view.findViewById(ResourceIds.end_iv)
        titleTv = view.findViewById(ResourceIds.tv_dialog_title)
        operationTv = view.findViewById(ResourceIds.tv_operation)

        // Without a record and a face, viewModel stays unbound and the dialog stays
        // non-cancelable. hasRequiredArgs reports this case.
        if (!readArguments()) {
            return
        }

        titleTv.text = getDialogTitle()
        // When enabled is true, the dialog cannot be closed by back press or by an outside touch.
        // When it is false, both are allowed.
        val canceledOnTouchOutside = !this.enabled
        dialog?.apply {
            setCancelable(canceledOnTouchOutside)
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            configureDialog(this)
        }

        // Receives the selected record and the repository that FaceManager looks up for it.
        viewModel = ViewModelProvider(this)[WatchFaceListViewModel::class.java]
        viewModel.setSelected(deviceRecord)
        val recordRespo = deviceRecord?.let {
            FaceManager.getRepo(it)
        }
        viewModel.watchFaceRepo = recordRespo

        // An empty tip keeps the layout's own text in operationTv.
        if (tipText.isNotEmpty()) {
            operationTv.text = tipText
        }
    }

    abstract fun getDialogTitle(): String

    companion object {
    }
}
