/*
 * Runs walking or riding turn-by-turn navigation in an AMapNaviView, driven by points and a travel
 * mode read from an activity-scoped ViewModel. onViewCreated registers navListener on the shared
 * AMapNavi instance. Initialisation success calculates the route. Route success waits 1.5 s and
 * starts navigation. The start callback sets navigating and notifies the ViewModel. Each info
 * update is rounded and forwarded to it. Arrival or the end of emulated navigation shows a dialog
 * whose confirm ends navigation and pops the back stack. onDestroyView unregisters the listener,
 * stops navigation and destroys the engine.
 */
package com.mivira.fit.page.device.navi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.kongzue.dialogx.dialogs.MessageDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppLog
import unnamed.BaseViewModelFragment
import unnamed.DensityUtil
import unnamed.FragmentNavBinding
import unnamed.GaodeNaviViewModel
import unnamed.Logger
import unnamed.NaviIconNames
import unnamed.NaviListenerAdapter
import unnamed.NaviViewListener
import unnamed.ResourceIds2

class GaodeNavExecuteFragment : BaseViewModelFragment() {

    val logTag: Logger.Tagged = AppLog.tag("GaodeNaviDebug")
    private var naviEngine: AMapNavi? = null
    private lateinit var mAMapNaviView: AMapNaviView
    private lateinit var viewModel: GaodeNaviViewModel
    /**
     * Set true only by onStartNavi and false by endNavigation. The back-press handler uses it to
     * decide whether to ask for confirmation.
     */
    private var navigating: Boolean = false
    private lateinit var binding: FragmentNavBinding

    /**
     * SDK callbacks arrive in order: init, route calculation, start, then repeated info updates
     * until arrival or emulator end.
     */
    private val navListener = object : NaviListenerAdapter() {
        override fun onInitNaviSuccess() {
            logTag.log(4, "导航初始化成功")
            val vm = viewModel
            // If either point or its coordinates is missing, this returns without calculating, so
            // navigation never starts.
            val destination = vm.destPoint.value ?: return
            val endPt = destination.point ?: return
            val start = vm.srcPoint.value ?: return
            val startPt = start.point ?: return
            val endLatLng = NaviLatLng(endPt.latitude, endPt.longitude)
            val startLatLng = NaviLatLng(startPt.latitude, startPt.longitude)
            // 1: walking route, 2 and 3: riding route
            when (vm.travelMode.type) {
                // The origin is passed as the first point and the destination as the second.
                1 -> naviEngine?.calculateWalkRoute(startLatLng, endLatLng)
                // Both 2 and 3 use riding. Any other type matches no branch, so no route is
                // calculated.
                2, 3 -> naviEngine?.calculateRideRoute(
                    startLatLng, endLatLng
                )
            }
        }

        override fun onInitNaviFailure() {
            logTag.log(4, "导航初始化失败")
        }


        override fun onCalculateRouteSuccess(result: AMapCalcRouteResult?) {
            super.onCalculateRouteSuccess(result)
            // The launch uses the fragment's lifecycleScope, so the delayed start is cancelled if
            // the fragment is destroyed first.
            lifecycleScope.launch {
                delay(1500)
                naviEngine?.startNavi(1)
            }
        }

        override fun onArriveDestination() {
            super.onArriveDestination()
            logTag.log(4, "到达目的地")
            showExitDialog()
        }

        override fun onStartNavi(type: Int) {
            super.onStartNavi(type)
            logTag.log(4, "导航成功开始")
            beginNavigation()
        }

        override fun onEndEmulatorNavi() {
            super.onEndEmulatorNavi()
            logTag.log(4, "模拟导航结束")
            showExitDialog()
        }

        override fun onNaviInfoUpdate(naviInfo: NaviInfo?) {
            naviInfo ?: return
            val icon = naviInfo.iconType
            val stepDist = naviInfo.curStepRetainDistance
            val stepTime = naviInfo.curStepRetainTime
            val routeDist = naviInfo.pathRetainDistance
            val routeTime = naviInfo.pathRetainTime
            val curForRoad = naviInfo.currentRoadName
            val nextRoad = naviInfo.nextRoadName
            // remaining time in seconds, rounded up to whole minutes
            val routeTimeUp = if (routeTime % 60 == 0) {
                // Example: 120 s stays 120. 125 s gives (2 + 1) * 60 = 180. 0 stays 0.
                routeTime
            } else {
                (routeTime / 60 + 1) * 60
            }

            val message =
                "当前路线名称 = $curForRoad, 下条路名 = $nextRoad, 图标类型 = ${NaviIconNames.nameOf(icon)}, 此路段剩余距离 = $stepDist, 此路段剩余时间 = $stepTime, 总剩余距离 = $routeDist, 总剩余时间 = $routeTime[${routeTime / 60f}][${routeTimeUp}]"
            logTag.log(4, message)

            // Only the rounded total time goes to the ViewModel. The raw value is only logged.
            viewModel.onNavigationUpdate(icon, stepDist, routeTimeUp, nextRoad)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Configures the shared instance in onCreate, before the view exists and before the
        // listener is added.
        AMapNavi.getInstance(requireContext().applicationContext).setIsNaviTravelView(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentNavBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun beginNavigation() {
        navigating = true
        viewModel.onNavigationStart()
    }

    private fun endNavigation() {
        navigating = false
        viewModel.onNavigationEnd()
    }

    /**
     * The view's cancel button ends navigation and pops without calling stopNavi here. Stopping
     * happens in onDestroyView.
     */
    private val uiListener: NaviViewListener = object : NaviViewListener {
        override fun onNaviCancel() {
            logTag.log(4, "点击结束导航按钮")
            endNavigation()
            navigateUp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to the activity, so its points and travel mode are shared with
        // anything else using that activity's provider.
        viewModel = ViewModelProvider(requireActivity())[GaodeNaviViewModel::class.java]
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val navi = this@GaodeNavExecuteFragment.naviEngine
                    // The confirmation dialog is shown only while navigation is active and the
                    // engine exists. Otherwise back behaves normally.
                    if (this@GaodeNavExecuteFragment.navigating && navi != null) {
                        MessageDialog.show(
                            ResourceIds2.dialogTitle, ResourceIds2.exitNavigationMessage
                        ).setButtonOrientation(LinearLayout.HORIZONTAL)
                            .setRadius(DensityUtil.dpToPx(10f)).setOkButton(ResourceIds2.confirm) { _, _ ->
                                navi.stopNavi()
                                this@GaodeNavExecuteFragment.endNavigation()
                                navigateUp()
                                false
                            }.setCancelButton(ResourceIds2.cancel)
                    } else {
                        // Disabling before re-dispatching keeps onBackPressed from calling this
                        // same callback again, so the next handler or the default takes it.
                        isEnabled = false
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }

                }
            },
        )
        mAMapNaviView = binding.naviView
        // The map view needs the lifecycle forwarded: onCreate here, onResume and onPause below,
        // onDestroy in onDestroyView.
        mAMapNaviView.onCreate(savedInstanceState)
        mAMapNaviView.setAMapNaviViewListener(uiListener)
        // naviEngine is assigned before the listener is added and is read later by callbacks and
        // the back handler.
        naviEngine = AMapNavi.getInstance(requireContext().applicationContext)
        naviEngine?.addAMapNaviListener(navListener)
        naviEngine?.setUseInnerVoice(true, true)
    }

    override fun onResume() {
        super.onResume()
        mAMapNaviView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mAMapNaviView.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is cleared before the view is destroyed so it no longer calls into this
        // fragment.
        mAMapNaviView.setAMapNaviViewListener(null)
        mAMapNaviView.onDestroy()
        // The listener is removed before stopNavi, then the engine is destroyed with
        // AMapNavi.destroy.
        naviEngine?.apply {
            removeAMapNaviListener(navListener)
            stopNavi()
        }
        AMapNavi.destroy()
    }

    /**
     * Shown on arrival and when emulated navigation ends. Confirm ends navigation and leaves the
     * screen.
     */
    fun showExitDialog() {
        MessageDialog.show(
            ResourceIds2.dialogTitle, ResourceIds2.navigationEndMessage
        ).setButtonOrientation(LinearLayout.VERTICAL).setRadius(DensityUtil.dpToPx(10f))
            .setOkButton(ResourceIds2.confirm) { _, _ ->
                endNavigation()
                navigateUp()
                false
            }
    }

    fun navigateUp() {
        NavHostFragment.findNavController(this).navigateUp()
    }
}
