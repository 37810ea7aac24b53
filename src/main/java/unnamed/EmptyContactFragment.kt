/*
 * Overrides ContactListFragment's empty and add views with the empty-contact layout and its add
 * button.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

class EmptyContactFragment : ContactListFragment() {
    override fun getEmptyAndAddViews(): Pair<View, View> {
        // When inflate gets a root, it attaches the layout to the new FrameLayout and returns that
        // wrapper.
        val view = LayoutInflater.from(requireActivity()).inflate(
            R.layout.layout_empty_contact,
            FrameLayout(requireContext())
        )
        return view to view.findViewById<View>(R.id.btn_add_contact)
    }

    companion object
}
