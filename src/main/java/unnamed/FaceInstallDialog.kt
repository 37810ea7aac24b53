/*
 * Shows a dialog for installing a watch face, titled with the pending face's name and listing the
 * given faces in a four-column grid. Callers set currentFace, faces and the tip fields before the
 * view is created; without currentFace the dialog dismisses itself at once. Picking a grid item
 * finds the face with a matching uuid, ignoring case, passes both faces to selectionCallback, then
 * closes the dialog. Once the view exists, the window is centred, dimmed behind and sized to
 * ninety percent of the screen width.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivira.sdk.bean.face.WatchFace

class FaceInstallDialog : BaseDialogFragment() {
    fun interface OnFaceReplaceListener {
        fun onFaceReplace(watchFace: WatchFace, targetFace: WatchFace?)
    }

    private lateinit var titleTv: TextView
    private lateinit var installedRv: RecyclerView
    private lateinit var tipTv: TextView
    var minCount = 0
    /**
     * tipType 1 chooses a tip by whether faces.size is below minCount; 2 shows tipText, or a
     * default when it is blank; any other value leaves the tip view untouched.
     */
    var tipType = 1
    var tipText: String = ""
    var currentFace: WatchFace? = null
    var faces: List<WatchFace> = ArrayList()
    var selectionCallback: OnFaceReplaceListener? = null

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.dialog_install_watch_face, container, false)
        // The local copy lets the null check smart-cast, since the property is a mutable var.
        val currentFace = currentFace
        if (currentFace == null) {
            dismissAllowingStateLoss()
            return view
        }
        titleTv = view.findViewById(ResourceIds.tv_dialog_title)
        titleTv.text = "${getString(ResourceIds2.install_watch_face_pre_title)} : ${currentFace.displayName}"
        installedRv = view.findViewById(ResourceIds.installed_watch_face_rv)
        installedRv.layoutManager = GridLayoutManager(requireContext(), 4)
        installedRv.adapter = WatchFaceAdapter2(requireContext(), faces, itemListener)

        tipTv = view.findViewById(ResourceIds.tv_pre_install_tip)
        when (tipType) {
            1 -> {
                // For example, 3 faces with minCount 5 shows the not-full tip, while 5 or more
                // faces shows the full tip.
                if (faces.size < minCount) {
                    tipTv.setText(ResourceIds2.install_watch_face_tip_not_full)
                } else {
                    tipTv.setText(ResourceIds2.install_watch_face_tip_full)
                }
            }
            2 -> {
                if (tipText.isBlank()) {
                    tipTv.setText(ResourceIds2.install_watch_face_tip_default)
                } else {
                    tipTv.text = tipText
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyDialogStyle(dialog)
    }

    private val itemListener: FaceClickListener = object : FaceClickListener {
        override fun onFaceClicked(uuid: String) {}
        override fun onFaceSelected(uuid: String) {
            WatchFaceManager2.TAG.log(3, "选中表盘 : $uuid")
            var targetWatchFace: WatchFace? = null
            for (watchFace in faces) {
                // A face whose uuid is null never matches; if nothing matches, targetWatchFace
                // stays null and is still passed on.
                if (watchFace.uuid?.equals(uuid, ignoreCase = true) == true) {
                    targetWatchFace = watchFace
                    break
                }
            }
            // Nothing is reported when no listener or current face is set, but the dialog is
            // dismissed either way.
            if (selectionCallback != null && currentFace != null) {
                selectionCallback!!.onFaceReplace(currentFace!!, targetWatchFace)
            }
            dismissAllowingStateLoss()
        }
    }

    private fun applyDialogStyle(dialog: Dialog?) {
        if (dialog == null) return
        val window = dialog.window ?: return

        val attrs = window.attributes.apply {
            gravity = Gravity.CENTER
            dimAmount = 0.5f
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            // Ninety percent of getScreenWidth(), rounded by ProgressMath.roundToInt; for example,
            // 1080 gives 972.
            width = ProgressMath.roundToInt(getScreenWidth() * 0.9f)
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        val bgColor = ContextCompat.getColor(requireContext(), ColorIds.dialog_window_background)
        window.setBackgroundDrawable(ColorDrawable(bgColor))
        window.decorView.rootView.setBackgroundColor(Color.TRANSPARENT)
        window.attributes = attrs
    }
}
