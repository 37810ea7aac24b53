/*
 * Fragment that inflates its binding, sets the title and the back action, and fills the join tip
 * with "WATCH". Its button launches the launcher activity of a fixed component in a new task.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 微信运动页面，点击按钮跳转至微信。
 */
class WechatSportFragment : BaseViewModelFragment() {

    companion object {}

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: WechatSportBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WechatSportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.tvTitle.setText(getString(ResourceIds2.wechat_sport_title))
        // Back is delegated to the host activity's back dispatcher and does nothing if the
        // fragment is detached.
        binding.titleBar.ivBack.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.tvJoinTip.text = getString(ResourceIds2.wechat_sport_join, "WATCH")
        binding.btnOpenWechat.setOnClickListener {
            // If the target package is not installed, startActivity throws
            // ActivityNotFoundException, which is caught to show a toast. Other exceptions are not
            // caught here.
            try {
                startActivity(
                    Intent(Intent.ACTION_MAIN).apply {
                        addCategory(Intent.CATEGORY_LAUNCHER)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        setComponent(
                            ComponentName(
                                "com.tencent.mm",
                                "com.tencent.mm.ui.LauncherUI"
                            )
                        )
                    }
                )
            } catch (e: ActivityNotFoundException) {
                ToastUtils.show(requireContext(), ResourceIds2.wechat_not_installed)
            }
        }
    }
}
