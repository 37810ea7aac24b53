package unnamed

import android.content.Context
import android.content.Intent

class PassThroughContract : ResultContract<Intent, ActivityResult>() {

    /**
     * The intent is passed through unchanged and the result is wrapped with its code.
     */
    override fun parseInput(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
        ActivityResult(resultCode, intent)

    companion object
}
