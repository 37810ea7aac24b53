/*
 * Settings list row that shows the lift-wrist detection status as text. Its switch, tip and
 * divider are hidden, while the name, description, arrow and value are shown. The value text comes
 * from the array loaded at construction, indexed by the current status. Set liftWristDetection
 * before the row is bound, because bindView reads it on each bind.
 */
package unnamed

import android.view.View
import com.jieli.jl_rcsp.model.device.health.LiftWristDetection

class LiftWristAdapter : SettingItem(
    BloodPressureLayoutIds.lift_wrist,
    BloodPressureColorIds.ic_lift_wrist,
    4
) {

    /**
     * Loaded once when the adapter is built, so a later change of app language is not reflected
     * here.
     */
    val statusStrings: Array<String> =
        UiAppProxy.getInstance().getContext().getResources().getStringArray(ArrayIds.sw_status_string_array)

    var liftWristDetection: LiftWristDetection? = null

    override fun bindView(holder: SettingItem.SettingViewHolder) {
        // Only SettingItemHolder instances are filled in; any other holder type is left untouched.
        when (holder) {
            is SettingItem.SettingItemHolder -> {
                holder.apply {
                    getSwitchView().setVisibility(View.GONE)
                    getTipTv().setVisibility(View.GONE)
                    getLineView().setVisibility(View.GONE)
                    getNameTv().setVisibility(View.VISIBLE)
                    getDescTv().setVisibility(View.VISIBLE)
                    getArrowIv().setVisibility(View.VISIBLE)
                    getValueTv().setVisibility(View.VISIBLE)
                    getNameTv().setText(BloodPressureLayoutIds.lift_wrist)
                    getDescTv().setText(BloodPressureLayoutIds.lift_wrist_desc)
                    // A missing detection becomes -1, and getOrNull turns -1 or any out-of-range
                    // index into an empty string. For example, status 1 shows statusStrings[1].
                    val status: Byte = liftWristDetection?.status ?: -1
                    getValueTv().setText(statusStrings.getOrNull(status.toInt()) ?: "")
                }
            }
        }
    }

    override fun createViewHolder(
        itemView: View,
        clickListener: ClickListener<Int>?,
        checkListener: CheckListener<Int>?
    ): SettingItem.SettingViewHolder {
        return SettingItem.SettingItemHolder(itemView, clickListener, checkListener)
    }
}
