/*
 * Wraps uCrop so that a caller gets a crop through one activity. onCreate checks the extras,
 * builds the crop request and starts it once. onActivityResult copies the crop screen's result
 * code and data to this activity and closes it. A missing source or output path ends at once with
 * RESULT_CANCELED.
 */
package com.jieli.healthaide.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.yalantis.ucrop.UCrop
import unnamed.BaseActivity
import java.io.File

/**
 * Crops the image at the "resource_uri" extra with uCrop into the file at "output_path", at the
 * "crop_width" x "crop_height" ratio and size, with a round frame when "circle_shape" is set.
 * The uCrop result (read with UCrop.getOutput) is handed back to the caller unchanged.
 */
class CropPhotoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the crop screen is already running.
        if (savedInstanceState != null) return
        val source: Uri? = intent.getParcelableExtra(KEY_RESOURCE_URI)
        val outputPath = intent.getStringExtra(KEY_OUTPUT_PATH)
        if (source == null || outputPath.isNullOrEmpty()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // A size of zero or less on either side (the default when the extra is absent) sets
        // neither aspect ratio nor maximum size; 300 and 300, for example, give a 1:1 ratio capped
        // at 300x300 pixels.
        val width = intent.getIntExtra(KEY_CROP_WIDTH, 0)
        val height = intent.getIntExtra(KEY_CROP_HEIGHT, 0)
        val options = UCrop.Options().apply {
            setCircleDimmedLayer(intent.getBooleanExtra(KEY_CIRCLE_SHAPE, false))
        }
        var crop = UCrop.of(source, Uri.fromFile(File(outputPath))).withOptions(options)
        if (width > 0 && height > 0) {
            crop = crop.withAspectRatio(width.toFloat(), height.toFloat()).withMaxResultSize(width, height)
        }
        startActivityForResult(crop.getIntent(this), UCrop.REQUEST_CROP)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes do not belong to the crop, so they leave this activity
        // open.
        if (requestCode != UCrop.REQUEST_CROP) return
        setResult(resultCode, data)
        finish()
    }

    companion object {
        const val KEY_RESOURCE_URI = "resource_uri"
        const val KEY_OUTPUT_PATH = "output_path"
        const val KEY_CROP_WIDTH = "crop_width"
        const val KEY_CROP_HEIGHT = "crop_height"
        const val KEY_CIRCLE_SHAPE = "circle_shape"
    }
}
