/*
 * A fragment base class. If the subclass implements UiStateContract.Renderer, it gets a
 * UiStateViewModel scoped to itself once its view exists. Each uiState emission is then passed to
 * render for as long as the view lifecycle lasts. It also switches the visible child fragment in a
 * container. The target is looked up by a tag equal to its class name, created by reflection when
 * it is missing, and every other child is hidden.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * 支持通过 LiveData 自动绑定到 ViewModel 的 Fragment 基类
 *
 * 子类只需让自身实现 [UiStateContract.Renderer] 并在 [UiStateContract.Renderer.render] 中处理数据更新
 */
abstract class BaseViewModelFragment : Fragment() {

    /**
     * Stays null when the subclass is not a Renderer.
     */
    private var viewModel: UiStateViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        if (this is UiStateContract.Renderer) {
            viewModel = ViewModelProvider(this)[UiStateViewModel::class.java]
            viewModel?.uiState?.observe(viewLifecycleOwner) { state ->
                (this as UiStateContract.Renderer).render(state)
            }
        }
    }
    /**
     * True only while the fragment is added and not detached.
     */
    val isFragmentActive get() = !isDetached && isAdded


    /**
     * 替换指定容器中的Fragment
     * @param fragmentId Fragment容器的ID
     * @param className Fragment的类名
     * @param args Fragment的参数
     */
    fun replaceChildFragment(fragmentId: Int, className: String?, args: Bundle?) {
        // Because the tag is the class name, each container holds at most one instance per class.
        // If the class name is null, or creating the fragment fails, nothing changes.
        val fragmentManager = childFragmentManager


        var fragment: Fragment? = fragmentManager.findFragmentByTag(className)

        if (fragment == null && className != null) {
            fragment = try {
                // 通过类名加载Fragment类
                val clazz = Class.forName(className)

                // 创建Fragment实例（要求Fragment有默认构造器）
                val instance = clazz.getDeclaredConstructor().newInstance()

                // 安全类型转换
                (instance as? Fragment)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        fragment?.let {
            val transaction = fragmentManager.beginTransaction()

            // Every child is hidden, including the target. The show call below undoes this for the
            // target in the same transaction.
            for (f in fragmentManager.fragments) {
                transaction.hide(f)
            }

            if (!it.isAdded) {
                transaction.add(fragmentId, it, className)
            }

            // 设置参数
            args?.let { bundle -> it.arguments = bundle }

            transaction.show(it)

            // commit schedules the transaction; it does not run immediately.
            transaction.commit()
        }
    }
}
