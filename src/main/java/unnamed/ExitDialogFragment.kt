/*
 * Shows a settings menu as a RecyclerView list and routes each tapped row to a picker, another
 * screen, a web page or a confirm dialog. onCreateView inflates the layout, wires the back button,
 * gets the view model and fills a CardAdapter with rows from buildMenuItems. Taps go to
 * onMenuItemClick, which switches on the row's type number. Clearing the cache and signing out
 * each go through a two-button dialog whose confirm callback does the work, and signing out relies
 * on the view model set in onCreateView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jieli.healthaide.ui.ContentActivity
import com.jieli.jl_dialog.Jl_Dialog

/**
 * 菜单
 */
class ExitDialogFragment : Fragment(){

    /**
     * Assigned in onCreateView, so any use before the view is created throws.
     */
    private lateinit var binding: MenuFragmentBinding

    /**
     * Scoped to this fragment through ViewModelProvider(this); onExitConfirmed uses it to log out.
     */
    private lateinit var userInfoViewModel: UserInfoViewModel

    companion object {

    }


    /**
     * Goes through the activity's back dispatcher, so any registered back callbacks get the event
     * before the default back action.
     */
    private fun onBackClick(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * commonAdapter is the same adapter that raised the click, passed in so the unit row can be
     * edited and redrawn in place. Any exception thrown while handling a row is caught here, and
     * the tap then has no further effect.
     */
    private fun onMenuItemClick(commonAdapter: CardAdapter,adapter: BaseQuickAdapter<*, *>, view: View, position: Int){
        try {
            // A row that is not a MenuItem ends the handler quietly.
            val menuItem = adapter.getItem(position) as? MenuItem ?: return

            when (menuItem.type) {
                3 -> { // 单位设置
                    val units = arrayListOf<String>()
                    units.add(getString(R.string.distance_unit_mile))
                    units.add(getString(R.string.distance_unit_kilometer))
                    // The row's current value, as text, tells the picker which unit to mark as
                    // selected.
                    val selectedUnitIndex = commonAdapter.getItem(position).value.toString()

                    UnitPickerDialog.newInstance(getString(R.string.unit),units,selectedUnitIndex){ dialog, which ->
                        commonAdapter.getItem(position).value = which
                        // The row's value was just set to the chosen unit text, so only this row
                        // is redrawn.
                        commonAdapter.notifyItemChanged(position)

                        // The stored unit is an index: choosing the mile string gives 0, and any
                        // other choice, such as kilometer, gives 1.
                        val indexPosition = if(which == getString(R.string.distance_unit_mile)) 0 else 1
                        UnitSettings.getInstance().setUnitType(indexPosition)

                        dialog?.dismiss()
                    }.show(childFragmentManager, "select_unit_type")

                }

                4 -> { // 语言
                    // Language and account security open inside ContentActivity, which is told
                    // which fragment to show by the class's canonical name.
                    ContentActivity.startContentActivity(requireContext(),LanguageFragment::class.java.canonicalName)
                }

                5 -> { // 账号安全
                    ContentActivity.startContentActivity(requireContext(), AccountSecurityFragment::class.java.canonicalName)
                }

                6 -> { // 隐私政策
                    val agreementConfig = ServiceLocator.getAgreementConfig() //App配置的协议URL
                    // The page title comes from resources and the URL from the configured
                    // agreement settings.
                    WebFragment.open(requireContext(), getString(R.string.privacy_policy), agreementConfig.privacyPolicyUrl)
                }

                7 -> { // 用户协议
                    val agreementConfig = ServiceLocator.getAgreementConfig() //App配置的协议URL
                    WebFragment.open(requireContext(), getString(R.string.user_agreement), agreementConfig.userAgreementUrl)
                }

                8 -> { //清除缓存
                    showClearCacheDialog()
                }

                9 -> { //退出登录
                    showExitDialog()
                }
            }
        }catch (e:Exception){

        }
    }
    /**
     * Cancelable sign-out confirmation: the left button only closes it and the right button runs
     * onExitConfirmed.
     */
    private fun showExitDialog(){
        Jl_Dialog.Builder()
            .cancel(true)
            .left(getString(R.string.cancel))
            .right(getString(R.string.confirm))
            .content(getString(R.string.sign_out_prompt))
            .title(getString(R.string.sign_out_title))
            .leftClickListener(::dismissExitDialog)
            .rightClickListener(::onExitConfirmed)
            .build()
            .show(childFragmentManager,"exit_dialog")
    }

    private fun dismissExitDialog(view: View, dialog: DialogFragment?) {
        // dismissAllowingStateLoss closes the dialog even after the fragment's state was saved,
        // where plain dismiss would throw.
        dialog?.dismissAllowingStateLoss()
    }

    private fun onExitConfirmed(view: View, dialog: DialogFragment?) {
        // The dialog is closed first, then the view model logs out, and only then is the watch
        // manager told of the logout.
        dialog?.dismissAllowingStateLoss()
        userInfoViewModel.logout()

        AppHolder.getInstance().getWatchManager().onLogout()
    }


    private fun showClearCacheDialog(){
        // A second tap while the dialog is still showing finds it under its tag and returns, so
        // only one copy is shown.
        if (childFragmentManager.findFragmentByTag("clean_cache_dialog") != null) return

        val dialog: Jl_Dialog = Jl_Dialog.builder()
            .width(0.8f)
            .cancel(true)
            .content(getString(R.string.sure_clear_cache))
            .left(getString(R.string.cancel))
            .leftColor(ContextCompat.getColor(requireContext(), R.color.dialog_cancel_text))
            .leftClickListener(::dismissCleanCacheDialog)
            .right(getString(R.string.confirm))
            .rightColor(ContextCompat.getColor(requireContext(), R.color.dialog_confirm_text))
            .rightClickListener(::onClearCacheConfirmed)
            .build()
        dialog.show(childFragmentManager, "clean_cache_dialog")
    }

    private fun dismissCleanCacheDialog(view: View, dialog: DialogFragment?) {
        dialog?.dismiss()
    }

    /**
     * Confirming closes the dialog and asks the watch manager to clear its cache.
     */
    private fun onClearCacheConfirmed(view: View, dialog: DialogFragment?) {
        dialog?.dismiss()
        val util = AppHolder.getInstance().getWatchManager()
        util.clearCache()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = MenuFragmentBinding.inflate(inflater, container, false)

        binding.titleBar.tvTitle.setText(R.string.menu_title)//设置标题
        binding.titleBar.ibBack.setOnClickListener(::onBackClick)

        userInfoViewModel = ViewModelProvider(this).get(UserInfoViewModel::class.java)

        val context = requireActivity()
        val adapter = CardAdapter(context)
        // Rows are built only here, so a change in login state or language shows up only when the
        // view is created again.
        adapter.setList(buildMenuItems()) //填充列表数据
        adapter.setOnItemClickListener{ baseQuickAdapter, view, position ->
            onMenuItemClick(adapter,baseQuickAdapter, view, position)
        }
        binding.rvMenu.setAdapter(adapter)
        binding.rvMenu.setLayoutManager(LinearLayoutManager(requireContext()))

        return binding.root
    }

    /**
     * Builds the rows in display order: at most one account row, shown only when accounts are
     * enabled, then language, then clear cache.
     */
    fun buildMenuItems(): List<MenuItem> {
        val menuItems = arrayListOf<MenuItem>()

        val userInfo = MainApplication.getInstance().getAppDataViewModel().getSavedUserInfo()
        val mobile = userInfo?.mobile

        //是否手机号登录
        val isPhoneValid = !mobile.isNullOrBlank() && Regex("\\d+").matches(mobile)

        // A mobile made only of digits, such as 13800000000, counts as a phone login and gets the
        // account security row. Anything else, such as a number with a leading plus or an empty or
        // missing mobile, gets the sign-out row instead.
        if (ServiceLocator.logger.isAccountEnabled()) {
            if(isPhoneValid){  //手机才显示账号安全
                val menuItem5 = MenuItem()
                menuItem5.type = 5
                menuItem5.title = getString(R.string.menu_item_account_security)
                menuItem5.icon = R.drawable.menu_setting_icon
                menuItem5.showArrow = true
                menuItems.add(menuItem5)
            }else{
                val menuItem9 = MenuItem()
                menuItem9.type = 9
                menuItem9.title = getString(R.string.menu_item_exit)
                menuItem9.icon = R.drawable.menu_setting_icon
                menuItem9.showArrow = true
                menuItems.add(menuItem9)
            }

        }

        //语言
        val lang = getString(Languages.languageNameRes);
        val menuItem4 = MenuItem()
        menuItem4.type = 4
        menuItem4.title = getString(R.string.menu_item_language)
        menuItem4.icon = R.drawable.menu_language_icon
        // The value shows the name of the current language beside the title.
        menuItem4.value = lang
        menuItem4.showArrow = true
        menuItems.add(menuItem4)

        //清除缓存
        val menuItem8 = MenuItem()
        menuItem8.type = 8
        menuItem8.title = getString(R.string.menu_item_clear_cache)
        menuItem8.icon = R.drawable.menu_refresh_icon
        menuItem8.showArrow = true
        menuItems.add(menuItem8)

        return menuItems
    }
}
