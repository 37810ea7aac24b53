/*
 * Builds its layout in code and runs a workout through a SportsViewModel created for the sport
 * type in its arguments. Live data fills the bottom text, and the two buttons pause or resume and
 * stop the workout. The record state closes the activity once an outcome arrives, except for a
 * too-short record, which shows a dialog instead; a failed start shows a dialog with its code.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.mivira.sdk.bean.sport.jieli.RequestRecordState
import com.mivira.sdk.sport.SportsViewModel

/**
 * 运动中: a workout started on the watch, mirrored on the phone (SdkEventListener opens it with the
 * sport type under "RUNNING_TYPE"). SportsViewModel follows the workout and its live data (time, steps, heart rate,
 * distance, calories) shows under the buttons; the buttons pause or resume
 * and end it, and the page closes once the record's outcome is known; RunningDialogHelper tells a
 * too short one (its confirm closes the page) and a start that failed.
 */
class RunningFragment : BaseViewModelFragment() {

    private lateinit var viewModel: SportsViewModel
    private var paused = false

    /**
     * onViewCreated reads the children by index, so the order must stay as title, pause, stop,
     * live text.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply { setText(R.string.sports_title) })
            addView(Button(context).apply { setText(R.string.running_pause) })
            addView(Button(context).apply { setText(R.string.running_stop) })
            addView(TextView(context))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view as LinearLayout
        val pauseButton = root.getChildAt(1) as Button
        val stopButton = root.getChildAt(2) as Button
        val liveText = root.getChildAt(3) as TextView
        // A missing argument or bundle gives type 0.
        val type = arguments?.getInt("RUNNING_TYPE", 0) ?: 0
        // Scoped to this fragment, so a recreated view gets the same model and workout back.
        viewModel = ViewModelProvider(
            this,
            SportsViewModel.ViewModelFactory(requireActivity().application, type)
        )[SportsViewModel::class.java]
        // Duration is formatted by CalendarUtils; distance is divided by 1000, e.g. 2500 shows as
        // 2.5.
        viewModel.sport.liveData.observe(viewLifecycleOwner) { data ->
            liveText.text = getString(R.string.running_live_data, CalendarUtils.formatDuration(data.duration.toLong()),
                data.step, data.heartRate, data.distance / 1000f, data.kcal)
        }
        viewModel.requestRecordLiveData.observe(viewLifecycleOwner) { state ->
            // Ended on the watch or here: 0x01 comes as the record is being read, the outcome follows.
            if (state == RequestRecordState.NO_STATE || state.state == 0x01) return@observe
            // Returns before finish so the page stays open while the dialog is shown.
            if (state == RequestRecordState.TOO_SHORT) {
                RunningDialogHelper.showSportTooShortDialog(activity)
                return@observe
            }
            activity?.finish()
        }
        viewModel.sportInfoLiveData.observe(viewLifecycleOwner) { info ->
            // A start that failed (no watch, or the watch refused it: its code) ends the session with its error.
            val error = info.errorInfo ?: return@observe
            // A code in the error's extras wins over error.code; extras without a "code" key give
            // 0, since Bundle.getInt defaults to 0.
            val code = error.extras?.getInt("code") ?: error.code
            RunningDialogHelper.showStartSportFailedDialog(activity, getString(R.string.running_start_failed, code), true)
        }
        // paused flips only after the call, so the first press pauses; the label then names the
        // next action.
        pauseButton.setOnClickListener {
            if (paused) viewModel.resume() else viewModel.pause()
            paused = !paused
            pauseButton.setText(if (paused) R.string.running_resume else R.string.running_pause)
        }
        stopButton.setOnClickListener {
            viewModel.stop()
        }
        // savedInstanceState is non-null on recreation, so a rotation does not start a second
        // workout.
        if (savedInstanceState == null) {
            viewModel.start()
        }
    }
}
