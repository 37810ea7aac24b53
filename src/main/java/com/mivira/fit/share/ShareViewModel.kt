package com.mivira.fit.share

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mivira.fit.share.rv.ShareApp
import unnamed.Logger

/**
 * Activity-wide share state of the chart pages: the share sheet puts the chosen app here and the
 * resumed chart page renders and sends its image.
 */
class ShareViewModel : ViewModel() {

    val shareAppLiveData = MutableLiveData<ShareApp?>()

    fun showShareBottomSheet(fragmentManager: FragmentManager, tag: String) {
        // A new choice must reach the observers even if the same app was picked before.
        shareAppLiveData.value = null
        ShareBottomSheet().show(fragmentManager, tag)
    }

    companion object {
        @JvmField
        val logger: Logger.TagLogger = Logger.tag("Share")
    }
}
