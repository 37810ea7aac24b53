/*
 * Binds StockInfo rows for a BaseQuickAdapter. Name, code and price are read from the item, with
 * null or empty values becoming empty strings. Two rate values get colored text, and a tap on the
 * row container passes the item to onItemClickListener.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mivira.sdk.bean.stock.StockInfo

open class StockAdapter(layoutResId: Int,private val onItemClickListener: ClickListener<StockInfo>) :
    BaseQuickAdapter<StockInfo, BaseViewHolder>(layoutResId){

    /**
     * Any value containing a minus sign counts as negative. For example, "-1.2%" gives true and
     * "0.5" gives false.
     */
    private fun isNegative(s: String?): Boolean {
        return s!!.contains("-")
    }

    override fun convert(holder: BaseViewHolder, item: StockInfo) {
        val name = if (item?.data?.name.isNullOrEmpty()) "" else item?.data?.name
        val code = if (item?.data?.gid.isNullOrEmpty()) "" else item?.data?.gid
        val price = if (item?.dapandata?.dot.isNullOrEmpty()) "" else item?.dapandata?.dot
        // Null or empty maps to "", so setRateText never receives null from convert.
        var rate1: String? = if (item?.dapandata?.nowPic.isNullOrEmpty()) "" else item?.dapandata?.nowPic
        var rate2 : String? = if (item?.dapandata?.rate.isNullOrEmpty()) "" else item?.dapandata?.rate
        setRateText(holder.getView(R.id.rate1), rate1)
        setRateText(holder.getView(R.id.rate2), rate2)
        holder.setText(R.id.stock_name, name)
        holder.setText(R.id.stock_code, code)
        holder.setText(R.id.stock_price, price)
        // The listener is replaced on every bind, so a recycled row reports its current item.
        holder.getView<View>(R.id.cl_stock_item).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onItemClickListener.onClick(`item`)
            }
        })
    }

    private fun setRateText(textView: TextView, rate: String?) {
        // Negative rates show green and all others red. An empty rate shows red "--".
        val color: Int = if (isNegative(rate)) Color.GREEN else Color.RED
        textView.setTextColor(color)
        textView.text = if (rate!!.isEmpty()) "--" else rate
    }
}
