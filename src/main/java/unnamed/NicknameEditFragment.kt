/*
 * Inflates the nickname screen and fills its text field from the fragment arguments. On save, it
 * passes the result to the hosting activity and closes that activity. The back button closes the
 * activity without setting a result.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment

/**
 * Edits the nickname, shown in ContentActivity. It starts from the "nickname" argument and
 * returns the trimmed text as the "nickname" extra with RESULT_OK; an empty text is not returned.
 */
class NicknameEditFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_nickname_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title bar is an included layout, so it is bound separately from the fragment's own
        // views.
        val titleBar = LayoutTitleIbBinding.bind(view.findViewById(R.id.title_bar))
        titleBar.tvTitle.setText(R.string.edit_nickname_title)
        titleBar.ibBack.setOnClickListener { activity?.finish() }
        val editText = view.findViewById<EditText>(R.id.nickname_et)
        editText.setText(arguments?.getString(KEY_NICKNAME).orEmpty())
        // Puts the cursor after the prefilled text; with no argument the field is empty and the
        // cursor is at 0.
        editText.setSelection(editText.text.length)
        view.findViewById<View>(R.id.nickname_save_btn).setOnClickListener {
            val nickname = editText.text.toString().trim()
            // Input of only spaces trims to empty, so the click does nothing and the screen stays
            // open.
            if (nickname.isEmpty()) return@setOnClickListener
            // A fragment that is no longer attached has no activity to take the result, so the
            // click is dropped.
            val activity = activity ?: return@setOnClickListener
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(KEY_NICKNAME, nickname))
            activity.finish()
        }
    }

    companion object {
        const val KEY_NICKNAME = "nickname"
    }
}
