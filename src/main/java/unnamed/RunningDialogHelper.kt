/*
 * Shows two alert dialogs on a FragmentActivity. One is a sport-too-short notice whose confirm
 * button finishes the activity. The other is a start-sport-failed notice whose confirm finishes
 * the activity only when asked. Each method first looks up a dialog by fragment tag and builds one
 * only if none exists. The dialog is shown only when it is neither added nor showing, so repeated
 * calls reuse one instance.
 */
package unnamed

import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.jieli.jl_dialog.Jl_Dialog

object RunningDialogHelper {

     fun showSportTooShortDialog(activity: FragmentActivity?) {
         Logger.tag("SportTooShort").log(Log.INFO, "RunningParentFragment 运动时间过短")
         // Nothing happens for a null or destroyed activity.
         if (activity != null && !activity.isDestroyed) {
             // The same tag is used both to find an existing dialog and to register the new one,
             // which links repeated calls together.
             val tag = "DeviceRequestRecordHandler"
             val fragment = activity.supportFragmentManager.findFragmentByTag(tag)
             var dialog: Jl_Dialog? = null
             if (fragment == null) {
                 dialog = Jl_Dialog.Builder()
                     .contentLayoutRes(R.layout.layout_common_dialog)
                     .title(activity.getString(R.string.reminder))
                     .cancel(true)
                     .content(activity.getString(R.string.running_too_short))
                     .left(activity.getString(R.string.confirm))
                     .leftColor(ContextCompat.getColor(activity, R.color.black_000))
                     .leftClickListener { v: View?, dialog1: DialogFragment? ->
                         dismissAndFinish(
                             activity,
                             v,
                             dialog1
                         )
                     }.build()
             } else {
                 SportDebugHelper.logTag.log(Log.INFO, "运动时间过短提示框已在fragment")
                 // A fragment under this tag that is not a Jl_Dialog leaves dialog null, so the
                 // method returns without showing anything.
                 if (fragment is Jl_Dialog) {
                     dialog = fragment
                 }
             }
             if (dialog == null) return
             // Checking both isAdded and isShow prevents showing the same instance a second time
             // under the tag.
             if (!dialog.isAdded && !dialog.isShow) {
                 dialog.show(activity.supportFragmentManager, tag)
             } else {
                 SportDebugHelper.logTag.log(Log.INFO, "运动时间过短提示框已显示")
             }
         }
    }

     /**
      * dismissAllowingStateLoss lets the dismissal go ahead even after the activity's state is
      * saved; the activity is then finished.
      */
     private fun dismissAndFinish(activity: FragmentActivity,v: View?, dialog1: DialogFragment?){
         dialog1?.dismissAllowingStateLoss()
         activity.finish()
    }

    fun showStartSportFailedDialog(activity: FragmentActivity?, errorMsg: String, finishAtDismiss: Boolean) {
        SportDebugHelper.logTag.log(Log.INFO, "startSportFailed() : $errorMsg")
        if (activity == null || activity.isDestroyed) return
        val tag = "startSportFailed"
        val fragment = activity.supportFragmentManager.findFragmentByTag(tag)
        val dialog: Jl_Dialog
        if (fragment == null) {
            // The content is the caller's errorMsg, and the confirm click passes finishAtDismiss
            // on to dismissAndFinishIfNeeded.
            dialog = Jl_Dialog.Builder()
                .title(activity.getString(R.string.reminder))
                .cancel(false)
                .content(errorMsg)
                .left(activity.getString(R.string.ok))
                .leftColor(ContextCompat.getColor(activity, R.color.blue_007AFF))
                .leftClickListener { v: View?, dialog: DialogFragment? ->
                    dismissAndFinishIfNeeded(
                        finishAtDismiss,
                        activity,
                        v,
                        dialog!!
                    )
                }
                .build()
        } else {
            SportDebugHelper.logTag.log(Log.INFO, "开始运动失败提示框已在fragment")
            dialog = fragment as Jl_Dialog
        }
        if (!dialog.isAdded && !dialog.isShow) {
            dialog.show(activity.supportFragmentManager, tag)
        } else {
            SportDebugHelper.logTag.log(Log.INFO, "开始运动失败提示框已显示")
        }

    }

    /**
     * Dismisses first, then finishes the activity only when finishAtDismiss is true.
     */
    fun dismissAndFinishIfNeeded(
        finishAtDismiss: Boolean, activity: FragmentActivity, view: View?, dialog: DialogFragment
    ) {
        dialog.dismiss()
        if(finishAtDismiss ){
            activity.finish()
        }
    }

}
