/*
 * Defines a settings row that shows a restore title with an icon through an IconViewHolder, and
 * can send a command built by CustomCommands.buildDefaultCmd under a fixed label.
 */
package unnamed

import android.view.View

/**
 * 恢复出厂设置
 */
class RestoreFactoryItem : SettingItem(R.string.restore_factory_settings, R.layout.item_setting_icon, 5) {
    override fun bindView(holder: SettingItem.SettingViewHolder) {
        // Only an IconViewHolder is filled in; any other holder type is left untouched.
        if (holder is SettingItem.IconViewHolder) {
            holder.titleTv().setText(R.string.restore_factory_title)
            holder.iconIv.setImageResource(R.drawable.ic_restore_factory)
        }
    }

    override fun createViewHolder(
        itemView: View,
        clickListener: ClickListener<Int>?,
        checkListener: CheckListener<Int>?
    ): SettingItem.SettingViewHolder {
        return SettingItem.IconViewHolder(itemView, clickListener)
    }

    fun logRestoreAction() {
        CommandSender.send("\u6062\u590d\u51fa\u5382\u8bbe\u7f6e", CustomCommands.buildDefaultCmd())
    }
}
