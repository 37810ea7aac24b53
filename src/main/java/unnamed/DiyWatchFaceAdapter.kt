/*
 * Shows one device's watch faces in a RecyclerView. Assigning faces stores the list, makes the
 * first face with localStatus 3 the selected one and redraws every row. For each row,
 * onBindViewHolder loads the background, name, status tag, size and the more button, and
 * bindFaceState decides whether the delete button shows. Toggling editMode tells selectionListener
 * first and only then recomputes the selection. Both listeners are handed to each holder when it
 * is created.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivira.sdk.bean.face.WatchFace

@SuppressLint("NotifyDataSetChanged")
open class DiyWatchFaceAdapter(
    private val context: Context,
    /** 设备 SN */
    val sn: String,
    /**
     * true: 根据 localStatus 控制更多按钮的显示/隐藏；
     * false: 不处理更多按钮。
     */
    private val showStatusIcon: Boolean,
    /**
     * true: 显示状态标签；false: 隐藏标签。
     */
    private val showDefault: Boolean
) : RecyclerView.Adapter<WatchItemViewHolder>() {

    var selectionListener: FaceListListener? = null

    var holderListener: FaceClickListener? = null

    /**
     * Open so subclasses can change per-row state. A face is protected when the digits parsed from
     * its name appear in SnValueCache's list for this sn. A null list means no face is protected.
     */
    open fun bindFaceState(holder: WatchItemViewHolder, watchFace: WatchFace) {
        val name = watchFace.name
        val id = WatchFaceBgpHelper.parseDigits(name)
        val ids: ArrayList<Int>? = SnValueCache.getValues(sn)
        // ids 不为null，并且 id 在 ids 中，则该表盘是保护模式
        val protect = ids != null && ids.contains(id)
        holder.nameTv.text = watchFace.displayName
        val deleteBtn = holder.deleteBtn
        // 编辑模式下且不是保护模式，才显示删除按钮，否则隐藏
        val visibility = if (editMode && !protect) {
            View.VISIBLE
        } else {
            // INVISIBLE keeps the button's space, so rows keep the same layout whether or not the
            // button shows.
            View.INVISIBLE
        }
        // The safe call allows layouts that have no delete button.
        deleteBtn?.visibility = visibility
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: WatchItemViewHolder, position: Int) {
        val watchFace = faces[position]
        holder.itemKey = watchFace.uuid

        // load icon
        FaceImageLoader.loadWatchFaceBackground(context, watchFace, holder.iconIv, holder.statusIv)

        // name
        holder.nameTv.text = watchFace.displayName

        // protect
        bindFaceState(holder, watchFace)

        // 统一状态标签显示
        holder.bindStatus(holder.tagTv, watchFace.localStatus)

        // 大小
        val fileSize = watchFace.fileSize
        // A zero or negative size clears subtitleTv, so a recycled holder shows no earlier item's
        // size.
        if (fileSize > 0) {
            val sizeTv = holder.subtitleTv
            if (sizeTv != null) {
                // For example, a fileSize of 512 shows as "512 K".
                sizeTv.text = "$fileSize K"
            }
        } else {
            holder.subtitleTv?.text = ""
        }

        // 更多按钮：根据 localStatus 决定显示/隐藏
        if (showStatusIcon) {
            val showMore = ParserFactory.Validator.isValidStatus(watchFace.localStatus)
            holder.moreBtn?.visibility = if (showMore) View.VISIBLE else View.INVISIBLE
        }

        // 状态标签
        holder.tagTv?.visibility = if (showDefault) View.VISIBLE else View.GONE
    }

    var editMode: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // The listener gets the selection from before the change, because selectedUuid is only
            // recomputed below.
            selectionListener?.onEditModeChanged(value, selectedUuid)
            if (value) {
                // Only entering edit mode resets the selection. For example, faces with statuses
                // 1, 3, 3 select the second face, and no status-3 face selects null. Leaving edit
                // mode keeps the current selection.
                selectedUuid = faces.firstOrNull { it.localStatus == 3 }?.uuid
            }
            notifyDataSetChanged()
        }

    var selectedUuid: String? = null

    var faces: List<WatchFace> = emptyList()
        set(value) {
            field = value
            val selectedItem = value.firstOrNull { it.localStatus == 3 }
            selectedUuid = selectedItem?.uuid
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return faces.size
    }

    /**
     * Ids follow the position, so an item's id changes when the list order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WatchItemViewHolder {
        // The holder receives the listener references as they are right now, so assigning a
        // listener later does not reach holders that already exist.
        return WatchItemViewHolder(
            LayoutInflater.from(context).inflate(LayoutRes.item_watch_face, parent, false),
            holderListener,
            selectionListener
        )
    }

}
