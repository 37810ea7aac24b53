/*
 * Collects a feedback submission: a type chosen from three chips, a title capped at 200 characters
 * with a live counter, content text and up to four images. selectedUris is the shared state:
 * pickLauncher appends to it, PhotoAdapter shows one tile per URI plus a trailing add tile, and
 * PhotoViewHolder opens the image picker only from that add tile. The confirm button checks type,
 * title and content in that order, then passes them with a copy of the URIs to viewModel.submit.
 * The view model's resultState then drives the loading dialog and, on success, finishes the host
 * activity.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PhotoPickerFragment : Fragment() {

    private lateinit var viewModel: PhotoPickerViewModel
    private lateinit var binding: ListDialogBinding
    private lateinit var imageAdapter: PhotoAdapter

    /**
     * Picked image URIs in pick order; read by PhotoAdapter and PhotoViewHolder and copied on
     * submit.
     */
    private val selectedUris = mutableListOf<Uri>()

    /**
     * Registered as a property initializer because the launcher must be registered before the
     * fragment is started. A canceled pick or a result without a data URI leaves the list
     * unchanged; otherwise the URI is appended and the grid refreshed, so with three images picked
     * the fourth replaces the add tile.
     */
    @SuppressLint("NotifyDataSetChanged")
    private val pickLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { resultX ->
        if (resultX.resultCode == Activity.RESULT_OK) {
            val uri = resultX.data?.data
            uri ?: return@registerForActivityResult
            selectedUris += uri
            imageAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Created lazily by showLoading and cleared by dismissLoading, so a Start state after a
     * dismissal gets a new dialog.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment rather than its activity.
        viewModel = ViewModelProvider(this)[PhotoPickerViewModel::class.java]

        binding.includedLayout.run {
            thirdText.text = getString(R.string.feedback_title)
            firstText.setOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }

        // LengthFilter stops input past 200 characters, matching the denominator of the counter
        // below.
        binding.inputField.let { editText ->
            editText.filters = arrayOf(InputFilter.LengthFilter(200))
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Counter text such as 37/200 after 37 characters; a null sequence is shown as
                    // 0/200.
                    val length = s?.length ?: 0
                    binding.titleView.text = "${length}/200"
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        imageAdapter = PhotoAdapter()
        binding.itemsList.run {
            // Four columns, matching PhotoAdapter's cap of four tiles.
            layoutManager = GridLayoutManager(this@PhotoPickerFragment.requireContext(), 4)
            adapter = imageAdapter
        }

        // Lists the three feedback type chips; tapping one checks it and unchecks the others.
        binding.secondaryList.run {
            adapter = PhotoGridAdapter(this@PhotoPickerFragment.requireContext())
            layoutManager = LinearLayoutManager(this@PhotoPickerFragment.requireContext())
        }

        binding.confirmButton.run {
            setText(R.string.submit)
            setOnClickListener {
                // The first checked chip's type, 1 to 3; with none checked a toast is shown and
                // nothing is submitted. Title and content are checked next in the same way, and
                // whitespace-only text counts as missing, so only the first missing field is
                // reported.
                val type = chips.firstOrNull { it.check }?.type
                    ?: run {
                        ToastUtils.show(requireContext(), R.string.feedback_type_required)
                        return@setOnClickListener
                    }
                val title =
                    binding.inputField.text?.toString()?.takeIf {
                        !it.isBlank()
                    } ?: run {
                        ToastUtils.show(requireContext(), R.string.feedback_title_required)
                        return@setOnClickListener
                    }
                val content =
                    binding.searchInput.text?.toString()?.takeIf {
                        !it.isBlank()
                    } ?: run {
                        ToastUtils.show(requireContext(), R.string.feedback_content_required)
                        return@setOnClickListener
                    }
                // toList copies the URIs, so images picked after tapping submit are not part of
                // this submission.
                viewModel.submit(type, title, content, selectedUris.toList())
            }
        }

        // Observed with the view lifecycle so callbacks stop when the view is destroyed; null
        // values and states other than Start, Success and Failure are ignored.
        viewModel.resultState().observe(viewLifecycleOwner) {
            it ?: return@observe
            when (it) {
                QueryState.Start -> showLoading()

                QueryState.Success -> {
                    // The toast appears only on Android 10 and later; dismissing the dialog and
                    // finishing the activity happen on every version.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ToastUtils.show(requireContext(), R.string.feedback_submit_success)
                    }
                    dismissLoading()
                    activity?.finish()
                }

                QueryState.Failure -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ToastUtils.show(requireContext(), R.string.feedback_submit_failed)
                    }
                    // The activity stays open on failure, so the form can be submitted again.
                    dismissLoading()
                }
                else -> {}
            }
        }
    }

    private fun showLoading() {
        // Returns early when the fragment is not attached, since childFragmentManager needs a
        // host. The dialog is shown only when its isShow is false, so repeated Start states don't
        // stack dialogs.
        if (isDetached || !isAdded) return
        if (loadingDialog == null) loadingDialog = LoadingDialog()
        loadingDialog?.takeIf { !it.isShow }?.show(
            childFragmentManager, LoadingDialog::class.java.simpleName
        )
    }

    private fun dismissLoading() {
        if (isDetached || !isAdded) return
        // dismissAllowingStateLoss lets this run after the fragment's state has been saved; the
        // reference is cleared even when the dialog was not showing.
        loadingDialog?.takeIf { it.isShow }?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /**
     * Order matters: PhotoGridAdapter selects by list index, so position 0 is type 1, position 1
     * is type 2 and position 2 is type 3.
     */
    private val chips = arrayListOf(
        ChipEntity(R.string.feedback_type_first, 1),
        ChipEntity(R.string.feedback_type_second, 2),
        ChipEntity(R.string.feedback_type_third, 3)
    )

    /**
     * title is a string resource shown in the list, type is the value passed to submit, and check
     * marks the current choice.
     */
    private data class ChipEntity(@StringRes val title: Int, val type: Int, var check: Boolean = false)

    private inner class PhotoGridAdapter(context: Context) : RecyclerView.Adapter<ChipViewHolder>() {

        private val inflater = LayoutInflater.from(context)

        // Receives the tapped row position from ChipViewHolder; a null value is ignored.
        private val clickListener = object : ClickListener<Int> {
            override fun onClick(type: Int?) {
                type ?: return
                selectItem(type)
            }
        }

        // Checks the chip whose index equals id and unchecks every other one, then rebinds all
        // rows; an id outside 0 to 2 leaves none checked.
        @SuppressLint("NotifyDataSetChanged")
        fun selectItem(id: Int) {
            chips.forEachIndexed { index, item ->
                item.check = index == id
            }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = chips.size


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder = ChipViewHolder(
            inflater.inflate(R.layout.item_feedback_type, parent, false), clickListener)

        override fun onBindViewHolder(
            holder: ChipViewHolder,
            position: Int
        ) {
            val item = chips[position]
            holder.nameTv.setText(item.title)
            holder.selectIv.isSelected = item.check
        }
    }

    /**
     * Forwards its current adapter position on each tap instead of a position captured at bind
     * time, so the chosen chip stays correct after rebinds.
     */
    private inner class ChipViewHolder(itemView: View, private val itemClickListener: ClickListener<Int>) : RecyclerView.ViewHolder(itemView) {

        val nameTv: TextView = itemView.findViewById(R.id.type_tv)
        val selectIv: ImageView = itemView.findViewById(R.id.select_iv)

        init {
            itemView.setOnClickListener {
                itemClickListener.onClick(bindingAdapterPosition)
            }
        }

    }

    private inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The cast holds because PhotoAdapter.onCreateViewHolder builds each item view as an
         * ImageView.
         */
        val imageView = itemView as ImageView

        init {
            itemView.setOnClickListener {
                // Only the add tile reacts: it sits at index selectedUris.size, e.g. index 2 with
                // two images picked; image tiles do nothing when tapped.
                if (bindingAdapterPosition == selectedUris.size) {
                    // launch can throw, for example when no activity handles ACTION_PICK, in which
                    // case the error is logged and no picker opens.
                    try {
                        val pickIntent =
                            Intent(Intent.ACTION_PICK)
                                .apply {
                                    setDataAndType(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*"
                                    )
                                }
                        pickLauncher.launch(pickIntent)
                    } catch (e: Exception) {
                        AppLog.tag("Feedback").log(6, "选择图片异常", e)
                    }
                }
            }
        }
    }

    private inner class PhotoAdapter : RecyclerView.Adapter<PhotoViewHolder>() {
        /**
         * One tile per picked URI plus an add tile, up to four: 0 URIs give 1 tile, 3 give 4, and
         * 4 give 4 with no add tile.
         */
        override fun getItemCount(): Int {
            var count = selectedUris.size
            if (count >= 4) return 4
            return ++count
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder =
            ImageView(parent.context)
                .apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    // -1 is MATCH_PARENT for both width and height, with horizontal and vertical
                    // margins of 10f and 6f passed through dpX.
                    layoutParams = ViewGroup.MarginLayoutParams(-1, -1)
                        .apply {
                            val horizontal = 10f.dpX()
                            val vertical = 6f.dpX()
                            marginStart = horizontal
                            marginEnd = horizontal
                            topMargin = vertical
                            bottomMargin = vertical
                        }
                }.let {
                    PhotoViewHolder(it)
                }

        override fun onBindViewHolder(
            holder: PhotoViewHolder,
            position: Int
        ) {
            // Positions below the URI count show the picked image; the one remaining position
            // shows the add drawable.
            if (position < selectedUris.size) {
                holder.imageView.setImageURI(selectedUris[position])
            } else {
                holder.imageView.setImageResource(R.drawable.ic_add_image)
            }
        }

    }

}
