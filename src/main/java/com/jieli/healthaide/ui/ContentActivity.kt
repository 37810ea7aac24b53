/*
 * Opens any fragment, named by class, in an otherwise empty activity. Callers build the Intent
 * through createIntent or one of the startContentActivity overloads, which store the class name
 * and optional arguments as extras. onCreate reads them back and puts the fragment into the
 * content view, on first creation only.
 */
package com.jieli.healthaide.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import unnamed.BaseActivity

/**
 * Hosts one screen: the fragment whose class name is the "fragment_tag" extra, with the
 * "fragment_data" extra as its arguments (empty ones when the caller gave none). Finishes at once
 * when no fragment is named.
 */
class ContentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState != null) return
        val fragmentTag = intent.getStringExtra(KEY_FRAGMENT_TAG)
        if (fragmentTag == null) {
            finish()
            return
        }
        replaceFragment(android.R.id.content, fragmentTag, intent.getBundleExtra(KEY_FRAGMENT_DATA) ?: Bundle())
    }

    companion object {
        const val KEY_FRAGMENT_TAG = "fragment_tag"
        const val KEY_FRAGMENT_DATA = "fragment_data"

        /**
         * The tag is stored even when null, and onCreate then treats it as nothing to show; a null
         * bundle leaves the data extra out.
         */
        fun createIntent(context: Context, fragmentTag: String?, bundle: Bundle?): Intent {
            val intent = Intent(context, ContentActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TAG, fragmentTag)
            if (bundle != null) intent.putExtra(KEY_FRAGMENT_DATA, bundle)
            return intent
        }

        /**
         * Opens the fragment named fragmentTag in a new ContentActivity. A null context (a detached
         * fragment) opens nothing.
         */
        @JvmStatic
        @JvmOverloads
        fun startContentActivity(context: Context?, fragmentTag: String?, bundle: Bundle? = null) {
            if (context == null) return
            val intent = createIntent(context, fragmentTag, bundle)
            // Starting an activity from an application or service context without
            // FLAG_ACTIVITY_NEW_TASK throws, so the flag is added for any context that is not an
            // Activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Same, for a result delivered to the caller's launcher. */
        @JvmStatic
        fun startContentActivity(
            fragment: Fragment,
            fragmentTag: String?,
            bundle: Bundle?,
            launcher: ActivityResultLauncher<Intent>
        ) {
            // requireContext throws when the fragment is not attached; the opened activity's
            // result arrives in the launcher's callback.
            launcher.launch(createIntent(fragment.requireContext(), fragmentTag, bundle))
        }
    }
}
