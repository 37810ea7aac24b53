/*
 * Lets the user pick an app language from MultiLanguages.LOCALES and apply it either to the app
 * alone or, through the activity-scoped LanguageViewModel, to the watch first. The inner adapter
 * and view holder share selectedLocale with the fragment. Tapping a row changes it, redraws every
 * row and re-evaluates the confirm button. Confirming opens a dialog. "Sync" calls
 * viewModel.applyLocale and waits for resultLiveData, while "only app" calls applyLanguage at
 * once. applyLanguage switches the locale on the application context, guarded by isLanguageInit,
 * and sends a local reload broadcast.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.util.TextInfo
import java.util.Locale

class LanguageFragment : Fragment() {
    companion object

    private lateinit var binding: FragmentLanguageBinding
    private lateinit var viewModel: LanguageViewModel
    private lateinit var languageAdapter: LanguageAdapter
    /**
     * currentLocale is the language in effect when the view was built, and selectedLocale is the
     * row the user picked. The confirm button is enabled only while the two differ.
     */
    private var currentLocale = MultiLanguages.AUTO
    private var selectedLocale = MultiLanguages.AUTO
    /**
     * Holds the Boolean returned by resetToSystem or setAppLanguage. Once it is true,
     * applyLanguage returns at once, so a later watch result or dialog click does not switch the
     * language again.
     */
    private var isLanguageInit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the hosting activity, so this fragment shares the ViewModel instance with
        // anything else in that activity that uses it.
        viewModel = ViewModelProvider(requireActivity()).get(LanguageViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLanguageBinding.inflate(inflater, container, false)
        binding.titleBar.apply {
            title.setText(R.string.language_setting)
            back.setOnClickListener(this@LanguageFragment::onBackClicked)
            action.apply {
                visibility = View.VISIBLE
                // The button starts grey; updateSelectionState in onViewCreated sets its real
                // color and enabled state.
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_disabled))
                setText(R.string.confirm)
                setOnClickListener(this@LanguageFragment::onSettingsClicked)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Automatic mode is kept as AUTO rather than as the resolved system language, so the AUTO
        // row counts as unchanged while auto mode is active.
        currentLocale = if (MultiLanguages.isAutoLanguage()) MultiLanguages.AUTO else MultiLanguages.getAppLanguage()
        selectedLocale = currentLocale
        binding.languageRv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            languageAdapter = LanguageAdapter()
            adapter = languageAdapter
        }
        updateSelectionState()
        viewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            // Code 2 applies the app language, code 3 offers an app-only fallback dialog, and code
            // 1 only shows a toast. Null and any other code do nothing.
            when (result) {
                2 -> {
                    LanguageViewModel.instance().log(3, "手表设置语言成功, 更新APP语言")
                    applyLanguage()
                }
                3 -> {
                    LanguageViewModel.instance().log(3, "手表设置语言失败")
                    showWatchNotSupportedDialog()
                }
                1 -> {
                    ToastUtils.show(requireContext(), R.string.watch_not_connected)
                }
            }
        }
    }

    private fun showWatchNotSupportedDialog() {
        // Skips the dialog when the fragment is below STARTED, for example when the result arrives
        // while the screen is in the background.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        val message = getString(R.string.set_language_failed_watch_not_support)
        MessageDialog.show("", message)
            .setMessageTextInfo(TextInfo().setBold(true).setFontColor(Color.BLACK))
            .setButtonOrientation(LinearLayout.VERTICAL)
            .setRadius(DensityUtils.dp(10F))
            .setOkButton(R.string.set_language_app_anyway) { _, _ ->
                applyLanguage()
                // Returning false lets the dialog close after the click.
                false
            }
            .setCancelButton(R.string.cancel)
    }

    private fun showLanguageDialog() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        val message = getString(R.string.set_language_title)
        MessageDialog.show("", message)
            .setMessageTextInfo(TextInfo().setBold(true).setFontColor(Color.BLACK))
            .setButtonOrientation(LinearLayout.VERTICAL)
            .setRadius(DensityUtils.dp(10F))
            .setOkButton(R.string.set_language_sync_watch, this::onConfirmLanguage)
            .setOtherButton(getString(R.string.set_language_only_app), this::onOtherLanguageClicked)
            .setCancelButton(R.string.cancel)
    }

    private fun onConfirmLanguage(dialog: MessageDialog, v: View): Boolean {
        // Only asks the ViewModel to push the locale. The app language changes later, when
        // resultLiveData delivers 2 or the user accepts the fallback dialog.
        viewModel.applyLocale(selectedLocale)
        return false
    }

    private fun onOtherLanguageClicked(dialog: MessageDialog, v: View): Boolean {
        applyLanguage()
        return false
    }

    private fun onBackClicked(v: View) {
        activity?.finish()
    }

    private fun onSettingsClicked(v: View) {
        showLanguageDialog()
    }

    private fun isSameLanguage(locale: Locale): Boolean {
        return MultiLanguages.isSameLanguage(currentLocale, locale)
    }

    private fun applyLanguage() {
        if (isLanguageInit) return
        val context = AppHolder.instance().application
        // If MultiLanguages returns false, isLanguageInit stays false and a later call may try
        // again.
        isLanguageInit = if (MultiLanguages.isSameLanguage(selectedLocale, MultiLanguages.AUTO)) {
            MultiLanguages.resetToSystem(context)
        } else {
            MultiLanguages.setAppLanguage(context, selectedLocale)
        }
        try {
            // When the fragment has no activity, the broadcast is skipped, but the language has
            // already been changed on the application context.
            val localContext = activity ?: return
            // 通知首页重新加载
            val intent = Intent("com.jieli.healthaide.HOME_ACTIVITY_RELOAD")
            LocalBroadcastManager.getInstance(localContext).sendBroadcast(intent)
        } catch (ignored: Exception) {
        }
    }

    private fun updateSelectionState() {
        binding.titleBar.action.apply {
            // Compares against currentLocale. Example: the current setting is AUTO and the user
            // taps English, so the button turns enabled; tapping the AUTO row again disables it.
            val colorId = if (isSameLanguage(selectedLocale)) R.color.text_disabled else R.color.text_enabled
            setTextColor(ContextCompat.getColor(requireContext(), colorId))
            isEnabled = !isSameLanguage(selectedLocale)
        }
    }

    inner class LanguageAdapter : RecyclerView.Adapter<LanguageViewHolder>() {
        private val inflater = LayoutInflater.from(requireContext())

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            return LanguageViewHolder(inflater.inflate(R.layout.item_language, parent, false))
        }

        override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
            // Positions index LOCALES directly, so the rows follow its order and size. INVISIBLE
            // keeps the flag's space on unselected rows.
            val locale = MultiLanguages.LOCALES[position]
            holder.nameView.setText(LanguageNames.getNameRes(locale))
            holder.flagView.visibility = if (
                MultiLanguages.isSameLanguage(locale, selectedLocale)
            ) View.VISIBLE else View.INVISIBLE
        }

        override fun getItemCount(): Int = MultiLanguages.LOCALES.size
    }

    @SuppressLint("NotifyDataSetChanged")
    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.tv_language)
        val flagView = itemView.findViewById<ImageView>(R.id.iv_flag)

        init {
            itemView.setOnClickListener {
                // bindingAdapterPosition can be NO_POSITION (-1) during layout changes; getOrNull
                // turns that into a no-op.
                val position = bindingAdapterPosition
                val locale = MultiLanguages.LOCALES.getOrNull(position) ?: return@setOnClickListener
                selectedLocale = locale
                // The whole list is redrawn because the previously selected row's position is not
                // tracked.
                languageAdapter.notifyDataSetChanged()
                updateSelectionState()
            }
        }
    }
}
