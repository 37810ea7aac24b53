/*
 * Lets a step-data fragment share its chart as a JPEG image. onViewCreated binds the
 * activity-scoped ShareViewModel, wires the share button to open the share sheet, and observes
 * shareAppLiveData. When an app is chosen while this fragment is resumed, startShare renders
 * chartView to a bitmap, writes it to a timestamped file under the external health_chart
 * directory, and passes the file to that app's shareImpl. Failures inside that coroutine are
 * logged by ShareExceptionHandler.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.drawToBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mivira.fit.share.ShareViewModel
import com.mivira.fit.share.rv.ShareApp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.Date

/**
 * 分享fragment
 */
abstract class ShareFragment : StepDataFragment() {

    /**
     * Assigned in onViewCreated from the activity's ViewModelProvider, so fragments in one
     * activity share it; reading it earlier throws.
     */
    lateinit var shareViewModel: ShareViewModel

    private fun startShare(app: ShareApp) {
        // Tied to lifecycleScope, so the job is cancelled when the fragment is destroyed.
        lifecycleScope.launch(ShareExceptionHandler(CoroutineExceptionHandler)) {
            val sdf = DateUtil.createDateFormat("yyyyMMdd_HHmmssSSS")
            // The view is drawn on the main thread; file creation and JPEG compression run on the
            // IO dispatcher, and only the finished file returns to the main dispatcher.
            val bitmap = chartView.drawToBitmap()
            val imageFile = withContext(Dispatchers.IO) {
                ShareViewModel.logger.log(Log.DEBUG, "生成图片 : $bitmap")
                // Millisecond precision in the name keeps quick repeated shares from overwriting
                // one another.
                val file = File(
                    requireContext().getExternalFilesDir("health_chart"),
                    "step_${sdf.format(Date())}.jpg"
                )
                // A false compress result is only logged; the file is shared either way.
                val fileOutputStream = FileOutputStream(file)
                val saveImageResult = fileOutputStream.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
                ShareViewModel.logger.log(Log.DEBUG, "保存图片结果 : $saveImageResult")
                return@withContext file
            }

            app.shareImpl.share(requireContext(), imageFile)

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shareViewModel = ViewModelProvider(requireActivity())[ShareViewModel::class.java]
        val shareButton = view.findViewById<FloatingActionButton>(R.id.share_button)
        shareButton?.apply {
            visibility = if (AvatarLoader.isShareEnabled()) View.VISIBLE else View.INVISIBLE
            setOnClickListener {
                ShareViewModel.logger.log(Log.DEBUG, "点击分享按钮")
                shareViewModel.showShareBottomSheet(childFragmentManager, "share_step_detail")
            }
        }
        shareViewModel.shareAppLiveData.observe(viewLifecycleOwner) {
            // The view model is activity-scoped, so a value arriving while this fragment is not
            // resumed is ignored rather than shared.
            if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                return@observe
            }
            ShareViewModel.logger.log(
                Log.DEBUG,
                "准备分享给 : $it : ${javaClass.simpleName} : ${lifecycle.currentState}"
            )
            it?.let { app -> startShare(app) }
        }
    }

}
