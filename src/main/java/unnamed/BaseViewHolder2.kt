/*
 * Empty abstract RecyclerView view holder base that only hands its item view to the superclass.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder2(itemView: View): RecyclerView.ViewHolder(itemView) {
}
