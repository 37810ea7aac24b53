/*
 * Handles each launch or new intent by passing its extras to the settings opener when the
 * geo-fence description key matches, then finishes itself at once.
 */
package com.mivira.fit.geo

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.jieli.component.utils.SystemUtil
import unnamed.AppSettings
import unnamed.BaseActivity
import unnamed.LayoutIds

/**
 * 地理围栏
 */
class GeofencingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemUtil.setImmersiveStateBar(window, true)
        setContentView(LayoutIds.geofencingActivity)
        handleIntent(intent)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        intent?.extras?.let { bundle -> dispatchGeofence(bundle) }
        // finish runs even when the intent has no extras, so the activity never stays on screen.
        finish()
    }

    fun dispatchGeofence(bundle: Bundle) {
        // A missing key yields null against a non-null literal, so TextUtils.equals returns false
        // and nothing opens.
        if (TextUtils.equals(
                bundle.getString("key_geo_fence_desc"), "geo_fence_desc"
            )
        ) {
            AppSettings.instance().settings().open(this, bundle)
        }
    }
}
