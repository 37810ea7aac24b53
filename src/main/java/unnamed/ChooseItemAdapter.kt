/*
 * Binds each ChooseItem into an item_choose row. Each optional part is hidden when its field is
 * empty: the leading icon, trailing icon, subtitle, switch, divider and extra text. An icon counts
 * as empty when its resource id is zero or negative, and text when it is null or empty.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kyleduo.switchbutton.SwitchButton

class ChooseItemAdapter : BaseQuickAdapter<ChooseItem, BaseViewHolder>(R.layout.item_choose) {

    override fun convert(holder: BaseViewHolder, item: ChooseItem) {
        // 标题
        holder.setText(R.id.item_title_tv, item.title)
        // 前置图标
        holder.setGone(R.id.item_icon_iv, item.iconRes <= 0)
        holder.setImageResource(R.id.item_icon_iv, item.iconRes)

        // 后置图标
        holder.setGone(R.id.item_second_icon_iv, item.secondIconRes <= 0)
        holder.setImageResource(R.id.item_second_icon_iv, item.secondIconRes)

        // 说明文本
        holder.setGone(R.id.item_subtitle_tv, item.subtitle.isNullOrEmpty())
        holder.setText(R.id.item_subtitle_tv, item.subtitle)

        holder.setGone(R.id.item_switch_btn, !item.hasSwitch)

        val switchButton = holder.getView<SwitchButton>(R.id.item_switch_btn)
        switchButton.setOnCheckedChangeListener(item.onCheckedChange)
        // The listener is attached first, and this no-event setter then sets the rebound row's
        // state, so the item's onCheckedChange is not called just because the row was bound.
        switchButton.setCheckedImmediatelyNoEvent(item.checked)

        holder.setGone(R.id.item_divider, !item.hasDivider)

        // 后置文本
        holder.setGone(R.id.item_extra_tv, item.extraText.isNullOrEmpty())
        holder.setText(R.id.item_extra_tv, item.extraText)
    }
}
