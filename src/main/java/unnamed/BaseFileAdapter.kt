/*
 * Keeps the checked file as a (devIndex, cluster) pair instead of a row position, so the mark
 * still applies after the list is reloaded. When the pair changes, only the affected rows are
 * redrawn, and folders never count as checked. The two-argument convert forwards to the
 * three-argument one with no payloads, so subclasses bind a row in one place.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jieli.jl_filebrowse.bean.FileStruct

/**
 * The entries of a folder on the watch's storage, one of which may be checked (the file on
 * storage device devIndex at cluster). Subclasses bind a row in the three-argument convert.
 */
abstract class BaseFileAdapter(layoutResId: Int) : BaseQuickAdapter<FileStruct, BaseViewHolder>(layoutResId) {
    private var checkedDevIndex: Byte = -1
    private var checkedCluster = -1

    override fun convert(holder: BaseViewHolder, item: FileStruct) {
        convert(holder, item, emptyList())
    }

    abstract override fun convert(holder: BaseViewHolder, item: FileStruct, payloads: List<Any>)

    /** True for the checked file. */
    fun isChecked(item: FileStruct): Boolean =
        item.isFile && item.devIndex == checkedDevIndex && item.cluster == checkedCluster

    /**
     * Checks the file at cluster of storage device devIndex instead of the one checked before.
     * With notifyAll every row is redrawn, else only the rows of the old and the new checked file.
     */
    fun loadFiles(devIndex: Byte, cluster: Int, notifyAll: Boolean) {
        // The old row is looked up before the fields change; after the change, indexOf would find
        // the new file instead.
        val oldPosition = indexOf(checkedDevIndex, checkedCluster)
        checkedDevIndex = devIndex
        checkedCluster = cluster
        if (notifyAll) {
            notifyDataSetChanged()
            return
        }
        val newPosition = indexOf(devIndex, cluster)
        // Data positions are shifted by headerLayoutCount because the adapter's rows include
        // header views. A file missing from the current list (-1) gets no redraw.
        if (oldPosition >= 0) notifyItemChanged(oldPosition + headerLayoutCount)
        if (newPosition >= 0 && newPosition != oldPosition) notifyItemChanged(newPosition + headerLayoutCount)
    }

    private fun indexOf(devIndex: Byte, cluster: Int): Int =
        data.indexOfFirst { it.isFile && it.devIndex == devIndex && it.cluster == cluster }
}
