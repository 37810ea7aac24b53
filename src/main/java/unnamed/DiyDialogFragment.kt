/*
 * Once its view exists, the fragment fills the title and icons, observes the view model's delete
 * task and starts deleting the face from its arguments. Success closes the dialog; a failed face
 * result or an error shows a toast and resets the state.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.mivira.sdk.bean.ui.MiviRaTask

/**
 * Deletes the face of the arguments ("key_watch_face") from the watch of "key_device_record" and
 * shows the delete's progress; the dialog closes itself once the delete has succeeded.
 */
class DiyDialogFragment : BaseFragment3() {

    /**
     * A null task, or any state other than these three, is ignored.
     */
    private val deleteTaskObserver = Observer<MiviRaTask> { task ->
        when (val state = task?.state) {
            is WatchOpEvent.ProgressResult -> operationLayout.setProgress(state.progress / 100)

            is WatchOpEvent.FaceFileResult -> {
                operationLayout.hideProgress()
                if (state.success) {
                    finishWithMessage()
                } else {
                    ToastUtils.show(requireContext(), R.string.delete_fail)
                    resetState()
                }
            }

            is WatchOpEvent.ErrorResult -> {
                operationLayout.hideProgress()
                ToastUtils.show(requireContext(), R.string.delete_fail)
                resetState()
            }

            else -> {}
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // readArguments found no record or no face: nothing to delete.
        if (!hasRequiredArgs()) return
        val face = watchFace ?: return
        titleTv.text = "${getString(StringRes.delete_watch_face)} : ${face.displayName}"
        operationStartIv.setImageResource(DrawableRes.ic_watch)
        operationEndIv.setImageResource(DrawableRes.ic_delete)
        // Bound to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.deleteTaskLiveData.observe(viewLifecycleOwner, deleteTaskObserver)
        operationLayout.showProgress(ResIds.delete_progress, 3000)
        // The delete starts only after the observer is in place.
        viewModel.deleteFace(deviceRecord, face)
    }

    /**
     * The same string also prefixes the title text set in onViewCreated.
     */
    override fun getDialogTitle(): String {
        return getString(StringRes.delete_watch_face)
    }
}
