/*
 * Shared screen for choosing contacts. The subclass names the title and fills the adapter in
 * loadItems, which runs at the end of onViewCreated with the contacts parsed from the arguments. A
 * tap toggles a contact row within the maxSelection limit, and confirm hands the checked contacts
 * to onConfirm, whose default packs them into the activity result and finishes. Selection state
 * lives on the Contact objects' isSelect flags, not in the adapter.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mivira.sdk.bean.contact.Contact

/**
 * Base of the contact pickers the contact list opens (add, delete, SOS): a checkable list; the
 * confirm button returns the checked contacts as JSON under [BaseContactFragment.KEY_CONTACT_LIST].
 * The list page passes its current contacts as JSON under "KEY_FILTER_LIST".
 */
abstract class ContactPickFragment : BaseFragment() {
    /**
     * Owned by the fragment and attached to each new RecyclerView in onViewCreated.
     */
    protected val adapter = ContactAdapter(true)

    abstract val titleRes: Int

    /** At most this many contacts can be checked. */
    open fun maxSelection(): Int = Int.MAX_VALUE

    /** Fills [adapter]; [listContacts] are the contacts already on the watch. */
    abstract fun loadItems(listContacts: List<Contact>)

    open fun onConfirm(selected: List<Contact>) {
        finishWith(selected)
    }

    protected fun finishWith(selected: List<Contact>) {
        // The list travels as one JSON string, which the receiver parses back into contacts.
        val data = Intent().putExtra(BaseContactFragment.KEY_CONTACT_LIST, Gson().toJson(selected))
        requireActivity().setResult(Activity.RESULT_OK, data)
        requireActivity().finish()
    }

    private fun selectedContacts(): List<Contact> =
        adapter.data.filter { it.itemType == 1 && it.contact.isSelect }.map { it.contact }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_contact_pick, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title_text).setText(titleRes)
        view.findViewById<ImageView>(R.id.back_button).setOnClickListener { activity?.finish() }
        val recycler = view.findViewById<RecyclerView>(R.id.pick_recycler)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            if (item.itemType != 1) return@setOnItemClickListener
            val contact = item.contact
            // Example: with maxSelection 3 and three checked, tapping a fourth does nothing; with
            // 1, the old choice is cleared and the tapped one checked; with 0, nothing can ever be
            // checked.
            if (!contact.isSelect && selectedContacts().size >= maxSelection()) {
                if (maxSelection() != 1) return@setOnItemClickListener
                // A single choice moves to the tapped contact.
                adapter.data.forEach { it.contact.isSelect = false }
                adapter.notifyDataSetChanged()
            }
            contact.isSelect = !contact.isSelect
            adapter.notifyItemChanged(position)
        }
        view.findViewById<View>(R.id.pick_confirm_btn).setOnClickListener {
            val selected = selectedContacts()
            // Confirm with nothing checked does nothing, so onConfirm always gets at least one
            // contact.
            if (selected.isNotEmpty()) onConfirm(selected)
        }
        loadItems(readListContacts())
    }

    private fun readListContacts(): List<Contact> {
        val json = arguments?.getString("KEY_FILTER_LIST")
        if (json.isNullOrEmpty()) return emptyList()
        // A missing or empty argument gives an empty list; malformed JSON makes Gson throw
        // JsonSyntaxException.
        return Gson().fromJson(json, object : TypeToken<List<Contact>>() {}.type)
    }
}
