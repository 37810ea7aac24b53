/*
 * Builds its view in code and keeps the browsing position in pathAdapter's list of opened folders,
 * whose last entry is the folder shown. Each navigation step (opening a folder, tapping the path,
 * going up) first edits that list and then calls browse on its last entry. browse asks
 * FileBrowseManager for the entries asynchronously and fills fileAdapter from the callback,
 * dropping results once the view is gone. Subclasses supply the row adapter and decide what a
 * chosen file does.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jieli.jl_filebrowse.FileBrowseManager
import com.jieli.jl_filebrowse.bean.FileStruct
import com.jieli.jl_filebrowse.bean.SDCardBean
import com.jieli.jl_filebrowse.interfaces.FileBrowseCallback

/**
 * Browses the folders of a storage device of the watch (sdCard): a title bar (R.id.gc, back goes
 * up one folder), the path of open folders, and the entries of the current folder in the
 * subclass's adapter. Tapping a folder opens it; tapping a file hands it to onFileSelected.
 */
abstract class BaseFileFragment : BaseFragment() {

    /** The storage device browsed; set before the fragment is shown. */
    var sdCard: SDCardBean? = null

    /**
     * Created in onCreateView from createAdapter, so it must not be used before the view exists.
     */
    lateinit var fileAdapter: BaseFileAdapter
        private set

    /** The open folders from the root down; empty at the root. */
    private val pathAdapter = FileBrowseAdapter()

    abstract fun createAdapter(): BaseFileAdapter

    abstract fun onFileSelected(struct: FileStruct?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        val titleBar = inflater.inflate(R.layout.three_text, root, false).apply { id = R.id.gc }
        // sdCard must be set before onCreateView; if it is not, the title stays empty and browse
        // returns without asking for anything.
        titleBar.findViewById<TextView>(R.id.third_text).text = sdCard?.name
        titleBar.findViewById<View>(R.id.first_text).setOnClickListener { goUp() }
        root.addView(titleBar)

        val pathList = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = pathAdapter
        }
        pathAdapter.setOnItemClickListener { _, _, position ->
            // Tapping a folder of the path closes the folders below it.
            val path = pathAdapter.data.subList(0, position + 1).toList()
            // toList copies the prefix, because subList is only a view of the list that setList
            // replaces. For example, with path [A, B, C], tapping B (position 1) leaves [A, B] and
            // browses B.
            pathAdapter.setList(path)
            browse(path.last())
        }
        root.addView(pathList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        fileAdapter = createAdapter()
        fileAdapter.setOnItemClickListener { _, _, position ->
            val item = fileAdapter.data.getOrNull(position) ?: return@setOnItemClickListener
            if (item.isFile) {
                onFileSelected(item)
            } else {
                // The folder is pushed onto the path before browsing, so goUp and the path bar
                // already treat it as current.
                pathAdapter.addData(item)
                browse(item)
            }
        }
        val fileList = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = fileAdapter
        }
        root.addView(fileList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pathAdapter belongs to the fragment, not the view, so a recreated view shows the last
        // open folder again; on first creation the path is empty and the root is browsed.
        browse(pathAdapter.data.lastOrNull())
    }

    /** Up one folder; at the root the page is closed. */
    private fun goUp() {
        val path = pathAdapter.data
        if (path.isEmpty()) {
            // Going up from the root finishes the hosting activity, not just this fragment.
            requireActivity().finish()
            return
        }
        pathAdapter.removeAt(path.size - 1)
        browse(pathAdapter.data.lastOrNull())
    }

    /** Shows the entries of folder (null: the root folder). */
    private fun browse(folder: FileStruct?) {
        val card = sdCard ?: return
        FileBrowseManager.getInstance().browse(card, folder, object : FileBrowseCallback {
            override fun onResult(files: List<FileStruct>) {
                // The result may arrive after the view is destroyed; checking view keeps
                // fileAdapter and requireContext from being used then.
                if (view == null) return
                fileAdapter.setList(files)
            }

            override fun onError(code: Int) {
                logger.log(6, "browse ${folder?.name} : $code")
                if (view == null) return
                ToastUtils.showToast(requireContext(), R.string.fat_fs_error_tip)
            }
        })
    }

    companion object {
        private val logger = Logger.tag("FileBrowse")
    }
}
