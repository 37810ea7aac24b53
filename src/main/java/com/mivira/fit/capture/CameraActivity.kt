/*
 * Only sets the activity_camera layout; the fragments it holds handle moving between the camera
 * page and the album, and leaving.
 */
package com.mivira.fit.capture

import android.os.Bundle
import unnamed.BaseActivity
import unnamed.R

/**
 * Hosts the remote-camera screens (the capture graph: the camera page, where the watch's shutter
 * button takes the photo (FF 03), then its album); opened from the Device tab's Capture function.
 */
class CameraActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
    }
}
