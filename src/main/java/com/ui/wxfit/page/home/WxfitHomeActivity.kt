/*
 * Builds the home screen. Three fixed fragments sit in a ViewPager2 with swiping turned off, so
 * the bottom navigation is the only way to change page. A tap goes through navListener, which maps
 * the menu id to a TabDesc position, rebuilds the header in selectTab and then moves the pager
 * there without animation. When the pager settles, the bottom navigation is set back to the item
 * at the pager's index. currentTab is shared by these paths and lets selectTab skip work for the
 * tab already shown.
 */
package com.ui.wxfit.page.home

import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.View

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.navigation.NavigationBarView
import com.jieli.component.utils.SystemUtil

import unnamed.AbstractDeviceFragment
import unnamed.ActivityWxfitHomeBinding
import unnamed.AddDevicePopupHost
import unnamed.BloodPressureLayoutIds
import unnamed.BloodPressureResIds
import unnamed.ColorResIds
import unnamed.DeviceListFragment
import unnamed.DrawableResIds
import unnamed.HealthFragment
import unnamed.Logger
import unnamed.MineFragment
import unnamed.StatusBarHelper
import unnamed.ThemeResIds

/**
 * 首页：底部导航切换健康、设备、我的三个页面
 */
class WxfitHomeActivity : AddDevicePopupHost() {

    lateinit var binding: ActivityWxfitHomeBinding
    
    /** 标签描述 */
    private val tabDescs = SparseArray<TabDesc>().apply {
        put(BloodPressureLayoutIds.navHealth,  TabDesc(0, BloodPressureResIds.titleHealth))
        put(BloodPressureLayoutIds.navDevice,  TabDesc(1, BloodPressureResIds.titleDevice))
        put(BloodPressureLayoutIds.navMine,    TabDesc(2, BloodPressureResIds.titleMine))
    }
    /** 导航页面集合 */
    private val fragments: Array<Fragment> = arrayOf(
        HealthFragment.newInstance(),
        DeviceListFragment.create(),
        MineFragment.newInstance(),
    )
    /** 记录当前所在的tab位置 */
    private var currentTab = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(ThemeResIds.themeDefault)
        super.onCreate(savedInstanceState)
        SystemUtil.setImmersiveStateBar(window, true)
        binding = ActivityWxfitHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    fun initView() {
        //预加载全部页面
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Runs on every page change. The status bar style is reapplied each time, and
                // getOrNull below returns null instead of throwing when a position lies outside
                // fragments.
                StatusBarHelper.setStatusBarStyle(this@WxfitHomeActivity, true, true)
                //当前选中的页面
                val activeFragment = fragments.getOrNull(position)
                //针对设备页面刷新状态
                if (activeFragment is AbstractDeviceFragment) {
                    Logger.tag("DeviceFragment").log(Log.DEBUG, "设备页面选中")
                    this@WxfitHomeActivity.updateDevicePopup()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                //滚动完成后同步底部导航选中项
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Relies on menu item i matching pager page i. When navListener receives this
                    // selection, currentTab already equals the position, so selectTab returns at
                    // once.
                    binding.bottomNav.selectedItemId =
                        binding.bottomNav.menu.getItem(binding.viewPager.currentItem).itemId
                }
            }
        })
        binding.viewPager.isUserInputEnabled = false // 禁用滑动

        binding.bottomNav.itemIconTintList = null //防止图标被偏色
        binding.bottomNav.setOnItemSelectedListener(navListener)
        // 使用自定义文字样式
        binding.bottomNav.itemTextAppearanceActive = ThemeResIds.textAppearance
        binding.bottomNav.itemTextAppearanceInactive = ThemeResIds.textAppearance
        // 初始标题显示健康
        binding.toolbarInclude.titleText.setText(BloodPressureResIds.titleHealth)
        // 初始化 header
        selectTab(1)
        //默认第二个
        selectNavItem(BloodPressureLayoutIds.navDevice)
    }

    private val navListener = NavigationBarView.OnItemSelectedListener { item ->
        val tab = tabDescs.get(item.itemId, TabDesc(0, BloodPressureResIds.titleHealth))
        // An id missing from tabDescs falls back to position 0 with the health title.
        val pos = tab.position
        // The toolbar is hidden before a tab change and selectTab shows it again; reselecting
        // the current tab leaves it as it is.
        if (currentTab != pos) binding.toolbarInclude.root.visibility = View.GONE //先隐藏toolbar
        selectTab(pos)
        binding.viewPager.setCurrentItem(pos, false) // 切换页面
        return@OnItemSelectedListener true
    }

    /**
     * Returns early for the tab already shown. This is why initView can call selectTab(1) first:
     * the later selectNavItem(navDevice) then reaches navListener with currentTab already 1, which
     * leaves the toolbar visible and only moves the pager to page 1.
     */
    fun selectTab(pos: Int) {
        if (currentTab == pos) return
        currentTab = pos
        //菜单标题
        val title = getTabTitle(pos)
        setSupportActionBar(binding.toolbarInclude.toolbar)
        var color = ContextCompat.getColor(this, ColorResIds.colorPrimary)
        binding.headerBar.setBackgroundColor(color)
        binding.toolbarInclude.titleText.text = title
        binding.toolbarInclude.addDeviceButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
            DrawableResIds.drawableDropdownArrow, 0)
        binding.titleView.visibility = View.GONE //进入页面默认隐藏标题
        binding.toolbarInclude.root.visibility = View.VISIBLE
        //显示内容
        binding.titleView.text = title
        // The header uses the alert colour only for position 3, and the add-device button below is
        // shown only for positions 2 or lower.
        color = ContextCompat.getColor(this, if (pos == 3) ColorResIds.colorAlert else ColorResIds.colorPrimary)
        binding.headerBar.setBackgroundColor(color)
        binding.toolbarInclude.addDeviceButton.setOnClickListener(::showAddDevicePopWindow)
        binding.toolbarInclude.addDeviceButton.visibility = if (pos > 2) View.GONE else View.VISIBLE
    }

    // 公开：按菜单 id 切换底部导航选中项
    fun selectNavItem(itemId: Int) {
        // Setting selectedItemId acts like a tap, so navListener runs and switches both the header
        // and the page.
        binding.bottomNav.selectedItemId = itemId
    }

    fun getTabTitle(pos: Int): String {
        // Scans every TabDesc for the given position. For example, 1 finds the navDevice entry and
        // returns the device title, while a position with no entry returns an empty string.
        val tab = (0 until tabDescs.size()).map { tabDescs.valueAt(it) }.firstOrNull { it.position == pos }
        return tab?.let { getString(it.titleRes) } ?: ""
    }

    /**
     * position is the pager index, and titleRes is the string resource shown as the toolbar title.
     */
    data class TabDesc(val position: Int, @StringRes val titleRes: Int)

}
