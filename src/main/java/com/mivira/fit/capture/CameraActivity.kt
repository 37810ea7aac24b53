package com.mivira.fit.capture

import android.os.Bundle
import com.mivira.fit.capture.fragments.PreviewFragment
import unnamed.BaseActivity

/**
 * Hosts the remote-camera screens (the watch's shutter button takes the photo, FF 03); opened from
 * the Device tab's Capture function.
 */
class CameraActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        replaceFragment(android.R.id.content, PreviewFragment::class.java.name, intent.extras)
    }
}
