/*
 * Lists the files on a device storage card and returns the one the user taps as the chosen bell.
 * The file name is cut to fit 32 UTF-8 bytes and packed into a BellInfo, which goes as JSON into
 * the activity result and is also passed to the shared BellViewModel. Cluster and device index
 * travel in the fragment arguments so that they survive recreation, and onViewCreated reads them
 * back before loading the list. The nested adapter binds each row's name, checked state and
 * file-or-folder icon, and a separator shown on every row but the last.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.jieli.jl_filebrowse.bean.FileStruct
import com.jieli.jl_filebrowse.bean.SDCardBean
import com.mivira.sdk.bean.alarm.BellInfo

class FileBrowserFragment : BaseFileFragment() {

    companion object {

        /**
         * The Bundle carries cluster and devIndex; sdCard, cluster and devIndex are also set as
         * fields on the new instance.
         */
        fun newInstance(sdCardBean: SDCardBean, cluster: Int, devIndex: Int): FileBrowserFragment {
            val args = Bundle()
            args.putInt("cluster", cluster)
            args.putInt("dev_index", devIndex)
            val fragment = FileBrowserFragment()
            fragment.sdCard = sdCardBean
            fragment.arguments = args
            fragment.cluster = cluster
            fragment.devIndex = devIndex
            return fragment
        }
    }

    private lateinit var mViewModel: BellViewModel

    private var devIndex = -1

    private var cluster = -1

    override fun createAdapter(): BaseFileAdapter {
        return FileListAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.gc).isVisible = false
        // The ViewModel is scoped to the activity, so the selection made here reaches other
        // screens of the same activity.
        mViewModel = ViewModelProvider(requireActivity()).get(BellViewModel::class.java)
        arguments?.let {
            // Each value falls back to its current field value, which is -1 when newInstance was
            // not used.
            cluster = it.getInt("cluster", cluster)
            devIndex = it.getInt("dev_index", devIndex)
        }
        // The device index is narrowed to a byte, so only values from -128 to 127 pass through
        // unchanged.
        fileAdapter.loadFiles(devIndex.toByte(), cluster, false)
    }

    override fun onFileSelected(struct: FileStruct?) {
        val file = struct ?: return
        val result = Intent()
        var name = file.name.orEmpty()
        if (name.isNotEmpty()) {
            // 去掉扩展名，并把名称截断到 32 字节以内
            val dotIndex = name.lastIndexOf(".")
            if (dotIndex >= 0) {
                name = name.substring(0, dotIndex)
            }
            val byteLength = name.toByteArray(Charsets.UTF_8).size
            // Prefixes are tried from 10 characters upward, and the name is cut just before the
            // first one over 32 bytes; for example, 20 three-byte characters (60 bytes) become the
            // first 10 characters (30 bytes), because 11 characters would be 33 bytes.
            if (byteLength > 32) {
                val length = name.length
                for (index in 9 until length) {
                    val str = name.substring(0, index + 1)
                    val loop = str.toByteArray(Charsets.UTF_8).size
                    if (loop > 32) {
                        name = name.substring(0, index)
                        break
                    }
                }
            }
        }
        val bean = BellInfo(file.cluster, name, false).apply {
            dev = file.devIndex
            type = 1
        }
        result.putExtra("bell_info", Gson().toJson(bean))
        requireActivity().setResult(Activity.RESULT_OK, result)
        fileAdapter.loadFiles(file.devIndex, file.cluster, false)
        // The list is reloaded for the chosen file's device and cluster, and the bell is then
        // recorded with type 1, matching the type set on the BellInfo.
        mViewModel.setBell(1, file.devIndex, file.cluster)
    }

    class FileListAdapter : BaseFileAdapter(R.layout.i1) {
        override fun convert(holder: BaseViewHolder, item: FileStruct, payloads: List<Any>) {
            if (holder == null || item == null) return
            val isSelect = isChecked(item)
            holder.setText(R.id.n8, item.name)
            holder.getView<ImageView>(R.id.V2).isSelected = isSelect
            holder.setImageResource(R.id.W2, if (item.isFile) R.drawable.U else R.drawable.V)
            holder.setVisible(R.id.Yb, getItemPosition(item) < data.size - 1)
        }
    }
}
