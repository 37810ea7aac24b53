/*
 * Adds image sharing to sleep data screens. The share button opens the share bottom sheet of an
 * activity-scoped ShareViewModel. When that view model's shareAppLiveData delivers the chosen app,
 * a fragment that is resumed renders chartView to a bitmap, writes it as a JPEG file, and hands
 * the file to that app's share implementation.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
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
 * 睡眠分享Fragment基类
 */
abstract class SleepShareFragment : BaseSleepDataFragment() {

    lateinit var shareViewModel: ShareViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so several fragments in the same activity
        // observe the same choice. The RESUMED check below makes sure only the visible fragment
        // acts on it.
        shareViewModel = ViewModelProvider(requireActivity()).get(ShareViewModel::class.java)

        val fab = view.findViewById<FloatingActionButton>(R.id.fab_share)
        if (fab != null) {
            // INVISIBLE keeps the button's layout space. The click listener is attached whether or
            // not sharing is enabled.
            fab.visibility = if (AvatarLoader.isShareEnabled()) View.VISIBLE else View.INVISIBLE
            fab.setOnClickListener(::onShareClick)
        }

        shareViewModel.shareAppLiveData.observe(viewLifecycleOwner, Observer {
            //只有界面处于前台时才进行分享
            if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                return@Observer
            }
            ShareViewModel.logger.log(3, "准备分享给 : $it : ${javaClass.simpleName} : ${lifecycle.currentState}")
            if (it != null){
                share(it)
            }
        })
    }

    private fun onShareClick(v: View?) {
        ShareViewModel.logger.log(3, "点击分享按钮")
        shareViewModel.showShareBottomSheet(childFragmentManager, "share_sleep_detail")
    }

    private fun share(shareApp: ShareApp) {
        val shareExceptionHandler = ShareExceptionHandler(CoroutineExceptionHandler)
        // The coroutine runs in lifecycleScope, so it is cancelled with the fragment. Failures go
        // to the handler instead of crashing the app.
        lifecycleScope.launch(shareExceptionHandler) {
            // The timestamp goes down to milliseconds, so repeated shares produce separate files.
            val sdf = DateUtil.createDateFormat("yyyyMMdd_HHmmssSSS")
            // Rendering runs on the main thread and JPEG encoding off it; only the share call
            // returns to it.
            val bitmap = chartView.getBitmapWithBackground()
            // The block's last expression, the file, becomes imageFile once the write on the IO
            // dispatcher finishes.
            val imageFile = withContext(Dispatchers.IO) {
                ShareViewModel.logger.log(3, "生成图片 : $bitmap")
                val bitmapFile = File(
                    requireContext().getExternalFilesDir("health_chart"), "sleep_${sdf.format(
                        Date()
                    )}.jpg")
                // Quality 100 means no lossy size reduction.
                val result = FileOutputStream(bitmapFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                ShareViewModel.logger.log(3, "保存图片结果 : $result")
                bitmapFile
            }
            // This runs back on the main dispatcher after withContext returns, using the file that
            // was just written.
            shareApp.shareImpl.share(requireContext(), imageFile)
        }
    }
}
