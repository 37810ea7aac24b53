/*
 * Shows a device's contact list and lets the user search it, add, delete or pick SOS contacts
 * through separate screens. The contacts are loaded from ContactCache by the "mac" argument, or
 * read through the view model when the cache is empty. Each sub-screen gets the current list as
 * JSON and returns its picks through an activity-result launcher. Those picks are merged into a
 * copy of the list and passed to updateContacts. The view model's LiveData then drives caching,
 * filtering, sorting and the adapter. A subclass supplies the empty-state views, and its
 * operation-status values show or hide a loading dialog and toasts.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jieli.healthaide.ui.ContentActivity
import com.mivira.sdk.bean.contact.Contact
import java.util.Collections

/** 联系人列表界面，支持添加、删除和设置SOS联系人 */
abstract class ContactListFragment : BaseContactFragment() {
    lateinit var binding: ContactListBinding
    lateinit var viewModel: ContactViewModel
    lateinit var contactAdapter: ContactAdapter
    var loadingDialog: LoadingDialog? = null
    lateinit var addContactLauncher: ActivityResultLauncher<Intent>
    lateinit var deleteContactLauncher: ActivityResultLauncher<Intent>
    lateinit var sosLauncher: ActivityResultLauncher<Intent>

    /**
     * Empty until onViewCreated reads the "mac" argument; it keys both cache reads and writes.
     */
    var macAddress: String = ""
    /**
     * Stays 10 only until onViewCreated replaces it with the per-device limit from ContactCache.
     */
    var maxCount: Int = 10

    /**
     * Called from onViewCreated, before the fragment starts. Each callback returns early when the
     * result carries no Intent, even with RESULT_OK. It acts only on RESULT_OK.
     */
    private fun registerLaunchers() {
        addContactLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result?.data ?: return@registerForActivityResult
            if (result.resultCode == Activity.RESULT_OK) {
                Logger.tag("Contact").log(3, "Add OK")
                addContacts(data)
            }
        }
        deleteContactLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result?.data ?: return@registerForActivityResult
            if (result.resultCode == Activity.RESULT_OK) {
                Logger.tag("Contact").log(3, "Delete OK")
                deleteContacts(data)
            }
        }
        sosLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result?.data ?: return@registerForActivityResult
            if (result.resultCode == Activity.RESULT_OK) {
                Logger.tag("Contact").log(3, "SOS OK")
                handleSosResult(data)
            }
        }
    }

    /**
     * Built after maxCount is loaded, so the hint shows the device's limit rather than the default
     * 10.
     */
    private fun createFooterView(): TextView {
        val context = requireContext()
        val tipColor = ContextCompat.getColor(context, R.color.tip_text)
        return TextView(context).apply {
            text = getString(R.string.tip_max_contact_hint, maxCount)
            gravity = Gravity.CENTER_VERTICAL
            textSize = 14f
            setTextColor(tipColor)
            val padding = DisplayUtil.dpToPx(14f)
            val horPadding = DisplayUtil.dpToPx(40f)
            setPadding(padding, padding, horPadding, padding)
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * The reference is cleared even when the dialog was not showing, so the next showLoading
     * creates a new LoadingDialog.
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.let {
            if (it.isShow) {
                it.dismissAllowingStateLoss()
            }
        }
        loadingDialog = null
    }

    /**
     * A null or empty selection changes nothing. Otherwise every current contact is cloned into a
     * new list, and the selection is appended. The new list is then handed to updateContacts, so
     * the LiveData value is never edited in place.
     */
    private fun addContacts(intent: Intent) {
        val addContacts = getContactsFromIntent(intent)?.takeIf { it.isNotEmpty() } ?: return
        val contacts = ArrayList<Contact>()
        try {
            viewModel.contacts.value?.forEach { contacts.add(it.clone() as Contact) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        contacts.addAll(addContacts)
        viewModel.updateContacts(contacts)
    }

    private fun deleteContacts(intent: Intent) {
        val deleteContacts = getContactsFromIntent(intent)?.takeIf { it.isNotEmpty() } ?: return
        val contacts = ArrayList<Contact>()
        try {
            viewModel.contacts.value?.forEach { contacts.add(it.clone() as Contact) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Removal relies on Contact's equality, so returned contacts must compare equal to the
        // ones in the current list.
        contacts.removeAll(deleteContacts.toSet())
        viewModel.updateContacts(contacts)
    }

    /**
     * Re-applied after each menu action and each contacts update. It turns both title buttons into
     * icon-only buttons: add opens the menu and back goes through the back dispatcher.
     */
    private fun setupBottomButtons() {
        with(binding.titleBar) {
            secondText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_add, 0, 0, 0
            )
            secondText.setText(null)
            firstText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_back, 0, 0, 0
            )
            firstText.setText(null)
            secondText.setOnClickListener { showMenu() }
            firstText.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        }
    }

    private fun showMenu() {
        val popWidth = DisplayUtil.dpToPx(156f)
        // Inflating into a throwaway FrameLayout lets the layout's root params resolve without
        // attaching it anywhere.
        val contentView =
                LayoutInflater.from(requireContext())
                        .inflate(R.layout.popup_contact_menu, FrameLayout(requireContext()))
        PopupWindow(contentView).apply {
            width = popWidth
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isOutsideTouchable = false
            // Focusable with outside touches off, so taps outside are not passed to the views
            // below the popup.
            isFocusable = true

            contentView.findViewById<View>(R.id.tv_contact_menu_add).setOnClickListener {
                dismiss()
                trackClick("menu_add_contact") { openAddContact() }
            }
            contentView.findViewById<View>(R.id.tv_contact_menu_delete).setOnClickListener {
                dismiss()
                trackClick("menu_delete_contact") { openDeleteContact() }
            }
            contentView.findViewById<View>(R.id.tv_contact_menu_sos).setOnClickListener {
                dismiss()
                trackClick("menu_sos_contact") { openSosContact() }
            }

            // Puts the popup's right edge 4dp past the add button's right edge. For example, at 3
            // px per dp with a 48 px button: popWidth 468, offset 468 - 48 - 12 = 408. The popup
            // then spans from the button's left - 408 to its right + 12.
            binding.titleBar.secondText.width.let { width ->
                popWidth - width - DisplayUtil.dpToPx(4f)
            }.let { offset ->
                showAsDropDown(
                        binding.titleBar.secondText,
                        -offset,
                        -binding.titleBar.secondText.width / 2
                )
            }
        }
    }

    /**
     * Creates the dialog once and shows it only if it is not already showing, so repeated status
     * updates do not stack dialogs.
     */
    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog()
        }
        loadingDialog?.let {
            if (!it.isShow) {
                it.show(
                        childFragmentManager,
                        LoadingDialog::class.java.canonicalName
                )
            }
        }
    }

    /**
     * Returns the empty-state view and an optional add button; null means the list has no empty
     * state.
     */
    abstract fun getEmptyAndAddViews(): Pair<View, View?>?

    fun openSosContact() {
        // A null list is sent as an empty JSON array so the SOS screen always gets a valid filter
        // list.
        val contacts = viewModel.contacts.value
        val filterList = contacts?: arrayListOf()
        ContentActivity.startContentActivity(
                this,
                ContactSosFragment::class.java.canonicalName,
                bundleOf(
                        "KEY_FILTER_LIST" to Gson().toJson(filterList)
                ),
                sosLauncher
        )
        setupBottomButtons()
    }

    fun openAddContact() {
        val contacts = viewModel.contacts.value
        // The limit check counts a null list as 0. With maxCount 10 and 10 contacts, the user gets
        // an error toast and the picker is not opened.
        if ((contacts?.size ?: 0) >= maxCount) {
            val str = getString(R.string.tip_max_contact_err, maxCount)
            ToastUtils.showText(requireContext(), str)
            setupBottomButtons()
            return
        }
        ContentActivity.startContentActivity(
                this,
                ContactSelectFragment::class.java.canonicalName,
                bundleOf(
                        "KEY_FILTER_LIST" to Gson().toJson(viewModel.contacts.value ?: arrayListOf<Contact>()),
                        "contact_limit" to maxCount
                ),
                addContactLauncher
        )
        setupBottomButtons()
    }

    fun openDeleteContact() {
        // The delete screen receives the whole current list to choose from.
        val contacts = viewModel.contacts.value ?: arrayListOf()
        ContentActivity.startContentActivity(
                this,
                ContactDeleteFragment::class.java.canonicalName,
                bundleOf("KEY_FILTER_LIST" to Gson().toJson(contacts)),
                deleteContactLauncher
        )
        setupBottomButtons()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = ContactListBinding.inflate(inflater, container, false)
        // Only the back handler, texts and colours are set here. setupBottomButtons later replaces
        // both buttons' text with icons and sets their click handlers again.
        with(binding.titleBar) {
            firstText.setOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            val primaryColor = ContextCompat.getColor(requireContext(), R.color.title_text)
            val secondaryColor =
                    ContextCompat.getColor(requireContext(), R.color.title_text)
            thirdText.setText(R.string.contacts)
            secondText.visibility = View.VISIBLE
            secondText.textSize = 15f
            secondText.setTextColor(primaryColor)
            firstText.textSize = 15f
            firstText.setTextColor(secondaryColor)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before the launchers are registered, because their callbacks
        // read and update it.
        viewModel = ViewModelProvider(this).get(ContactViewModel::class.java)
        registerLaunchers()
        macAddress = arguments?.getString("mac")?.takeIf { it.isNotEmpty() } ?: ""
        // Must run before createFooterView below, which formats maxCount into the footer hint.
        maxCount = ContactCache.getMaxContactCount(macAddress)
        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding.rvContact.layoutManager = linearLayoutManager
        val contactAdapter = ContactAdapter(false)
        // When the subclass returns null, both views are null and the empty state stays off.
        val (emptyView, emptyAddView) = getEmptyAndAddViews() ?: (null to null)
        emptyAddView?.setOnClickListener {
            trackClick("empty_add_contact") { openAddContact() }
        }
        emptyView?.let { contactAdapter.setEmptyView(it) }
        contactAdapter.isUseEmpty = emptyView != null
        contactAdapter.setFooterView(createFooterView())
        contactAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // The count comes from the full contacts list, not the filtered one. So with 3
            // contacts the title reads the contacts string followed by "(3)", even while a search
            // narrows the rows.
            override fun onChanged() {
                super.onChanged()
                val count = viewModel.contacts.value?.size ?: 0
                var title = getString(R.string.contacts)
                if (count > 0) {
                    title = "$title($count)"
                }
                binding.titleBar.thirdText.text = title
                // This replaces the earlier setting on each change, so the empty view is used only
                // while the full list is empty.
                contactAdapter.isUseEmpty = count <= 0
            }
        })
        this.contactAdapter = contactAdapter
        binding.rvContact.adapter = this.contactAdapter
        // Scroll to the first contact entry whose index letter matches the touched one
        binding.aivContact.setListener { _, title ->
            for (contactItem in this.contactAdapter.data) {
                // Only items of type 0 are matched, and the name is compared with the touched
                // letter ignoring case.
                if (contactItem.type == 0 && contactItem.name.equals(title, ignoreCase = true)) {
                    linearLayoutManager.scrollToPositionWithOffset(
                            this.contactAdapter.getItemPosition(contactItem), 0
                    )
                    return@setListener
                }
            }
        }
        binding.etContactSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit filters again, and clearing the text restores the full list.
                val searchText = s?.toString() ?: ""
                viewModel.filterContacts(searchText)
                binding.ivClearContactSearch.visibility =
                        if (searchText.isEmpty()) View.INVISIBLE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.etContactSearch.setOnFocusChangeListener { _, hasFocus ->
            binding.tvCancel.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
        binding.tvCancel.setOnClickListener {
            binding.ivClearContactSearch.visibility = View.GONE
            // The keyboard is hidden only when some view holds focus, which keeps the !! below
            // from seeing null.
            if (requireActivity().currentFocus != null) {
                val inputMethodManager =
                        requireActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE) as
                                InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                        requireActivity().currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
            // Clearing the text already triggers afterTextChanged. The explicit filter call after
            // clearFocus resets the list again.
            binding.etContactSearch.setText(null)
            binding.etContactSearch.clearFocus()
            viewModel.filterContacts("")
        }
        binding.ivClearContactSearch.setOnClickListener { binding.etContactSearch.setText(null) }
        // Each new list is written back to the cache for this device and the index bar is hidden
        // when empty. The filter is then reset to "", which replaces any search results that were
        // showing.
        viewModel.contacts.observe(viewLifecycleOwner) { contacts ->
            ContactCache.putContacts(macAddress, contacts)
            binding.aivContact.visibility = if (contacts.isEmpty()) View.INVISIBLE else View.VISIBLE
            setupBottomButtons()
            viewModel.filterContacts("")
        }
        viewModel.filteredContacts.observe(viewLifecycleOwner) { contacts -> setContacts(contacts) }
        // Any state other than Connected, including null, closes the hosting activity.
        viewModel.connectionState.observe(viewLifecycleOwner) { connectionState ->
            if (connectionState == null ||
                            connectionState.status !== ConnectionStatus.Connected
            ) {
                requireActivity().finish()
            }
        }
        viewModel.operationResult.observe(viewLifecycleOwner) { status ->
            when (status) {
                0, 128 -> {
                    showLoading()
                }
                130 -> {
                    dismissLoadingDialog()
                    ToastUtils.showRes(requireContext(), R.string.tip_write_contact_failed)
                }
                2 -> {
                    dismissLoadingDialog()
                    ToastUtils.showRes(requireContext(), R.string.tip_read_contact_failed)
                }
                129, 1 -> dismissLoadingDialog()
                3 -> {
                    ToastUtils.showRes(requireContext(), R.string.tip_contact_read_error)
                    dismissLoadingDialog()
                }
                131 -> {
                    ToastUtils.showRes(requireContext(), R.string.tip_contact_write_error)
                    dismissLoadingDialog()
                }
                241 -> {
                    ToastUtils.showRes(requireContext(), R.string.contact_read_empty)
                }
            }
        }
        val cachedContacts = ContactCache.getContacts(macAddress)
        // A non-empty cache is shown without reading from the device. Setting the value also fires
        // the contacts observer above, which writes the same list back to the cache.
        if (!cachedContacts.isNullOrEmpty()) {
            ContactCache.TAG.log(3, "有联系人缓存, 直接更新UI : ${cachedContacts.size}")
            viewModel.contacts.value = cachedContacts
            viewModel.filterContacts("")
        } else {
            ContactCache.TAG.log(3, "没有联系人缓存, 开始读取")
            viewModel.loadContacts()
        }
        setupBottomButtons()
    }

    /**
     * Sorts the given list in place with ContactComparator before ContactItemConverter turns it
     * into adapter items. A null or empty list skips sorting and is passed to the converter
     * unchanged.
     */
    private fun setContacts(contacts: List<Contact>?) {
        if (!contacts.isNullOrEmpty()) {
            Collections.sort(contacts, ContactComparator)
        }
        contactAdapter.setList(ContactItemConverter.convert(contacts))
    }
}
