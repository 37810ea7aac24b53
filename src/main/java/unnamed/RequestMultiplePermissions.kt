/*
 * Activity-result contract that asks for several runtime permissions at once and answers with a
 * map from permission to granted. getSynchronousResult skips the system dialog when nothing is
 * requested or when everything is already granted. Otherwise the request intent goes to the
 * framework action, and parseResult pairs the returned names with their grant codes.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat

class RequestMultiplePermissions :
        ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return createIntent(input)
    }

    override fun getSynchronousResult(
            context: Context,
            input: Array<String>
    ): SynchronousResult<Map<String, @JvmSuppressWildcards Boolean>>? {
        if (input.isEmpty()) return SynchronousResult(emptyMap())
        input.forEach { permission ->
            if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED
            ) {
                // A single missing grant returns null, which makes the launcher send the intent
                // instead of answering at once.
                return null
            }
        }
        return SynchronousResult(input.associate { it to true })
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled request or missing data yields an empty map, not a map of false values.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (null == intent) return emptyMap()
        val permissions = intent
                .getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent
                .getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (grantResults == null || permissions == null) return emptyMap()
        val resultSize = grantResults.size
        val result = ArrayList<Boolean>(resultSize)
        grantResults.forEach {
            result.add(it == PackageManager.PERMISSION_GRANTED)
        }
        // zip stops at the shorter array, and toMap keeps the last value for a repeated permission
        // name.
        return permissions.toList().zip(result).toMap()
    }

    companion object {

        /**
         * Creates an intent that requests the given permissions.
         */
        fun createIntent(input: Array<out String>): Intent {
            return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                    .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
        }
    }
}
