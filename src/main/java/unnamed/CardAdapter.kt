/*
 * Binds MenuItem rows into item_card views for a BaseQuickAdapter list. Text, the icon, the red
 * point and the tip view are shown or hidden from item fields, and Glide, tied to the given
 * activity, loads a square image sized by 50f.dp2 from a resource id or a URL.
 */
package unnamed

import android.text.TextUtils
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CardAdapter(val activity: FragmentActivity) :
    BaseQuickAdapter<MenuItem, BaseViewHolder>(R.layout.item_card) {
    override fun convert(holder: BaseViewHolder, item: MenuItem) {
        holder.setText(R.id.title, item.title)
        // An iconRes of zero or below hides the icon, though the resource is still set on it.
        holder.setGone(R.id.icon, item.iconRes <= 0)
        holder.setImageResource(R.id.icon, item.iconRes)
        val resId = item.imgRes
        val imgUrl = item.imgUrl
        // The image view is hidden only when there is neither a positive resource id nor a
        // non-empty URL.
        holder.setGone(R.id.img, (resId<=0 && TextUtils.isEmpty(imgUrl)))
        val img = holder.getView<ImageView>(R.id.img)
        val size = 50f.dp2
        // When both a resource and a URL are present, both loads target the same view and the URL
        // load is issued last.
        if (resId>0){
            Glide.with(activity).load(resId).override(size,size).into(img)
        }
        if (!TextUtils.isEmpty(imgUrl)){
            Glide.with(activity).load(imgUrl).override(size,size).into(img)
        }

        holder.setText(R.id.subTitle, item.subTitle)
        holder.setGone(R.id.subTitle, TextUtils.isEmpty(item.subTitle))

        holder.setGone(R.id.tipView,!item.showTip)
        holder.setGone(R.id.redPoint,!item.showRedPoint)
    }

}
