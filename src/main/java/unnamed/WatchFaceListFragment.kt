/*
 * Shows a device's watch face store as a three-page pager under a top bar, and runs every face
 * selection, DIY action and install request through a chain of checks that ends in a
 * replace-confirmation dialog. onCreateView takes the activity-scoped view models and hands the
 * three listener objects to WatchFaceListViewModel, so any code holding that view model can reach
 * them. onViewCreated then reads the sn argument, binds the device record and repo, starts the
 * list and space queries and observes connection, face-event and space data. Subclasses can change
 * behaviour through callback, tabFragments, setupTabs and the open dialog methods.
 */
package unnamed

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jieli.bluetooth_connect.util.BluetoothUtil
import com.jieli.healthaide.ui.ContentActivity
import com.jieli.jl_dialog.Jl_Dialog
import com.mivira.sdk.bean.face.WatchFace
import kotlinx.coroutines.launch

/**
 * 手表表盘列表界面
 */
open class WatchFaceListFragment : BaseViewModelFragment() {
    lateinit var viewModel: WatchFaceListViewModel
    lateinit var helperViewModel: FaceSelectViewModel
    lateinit var deviceViewModel: DeviceViewModel2
    lateinit var binding: WatchFaceListBinding
    lateinit var sn: String
    /**
     * Stays 0 until onViewCreated reads the limit for sn. The install paths compare the local face
     * count against it.
     */
    private var maxFaceCount = 0
    /**
     * Handles taps on list entries. The uuid must resolve in the current repo, otherwise nothing
     * happens.
     */
    private val faceClickListener = object : FaceClickListener {
        override fun onFaceSelected(uuid: String) {
            // 选中表盘
            val record = viewModel.selectedRecord.value ?: return
            val watchFace = viewModel.watchFaceRepo?.findWatchFaceByUuid(uuid)
                ?: return  //如果不在仓库表盘列表 直接返回
            WatchFaceManager2.Companion.TAG.log(Log.DEBUG, "选中表盘 : $watchFace")
            // A localStatus of 3 does nothing and 2 switches to the installed file. A status of 1
            // first offers the face to callback and falls back to installFace only when callback
            // is missing or returns false. Any other status is ignored.
            when (watchFace.localStatus) {
                3 -> {
                    WatchFaceManager2.Companion.TAG.log(Log.DEBUG, "此表盘当前已选中, 不用切换")
                }

                2 -> {
                    WatchFaceManager2.Companion.TAG.log(Log.DEBUG, "此表盘当前已安装在手表上, 直接切换")
                    viewModel.switchFace(record, watchFace, watchFace.watchFile.path)
                }

                1 -> {
                    WatchFaceManager2.Companion.TAG.log(Log.DEBUG, "此表盘当前未安装, 先下载后安装")
                    val callback = callback
                    if (callback == null || !callback.handleFaceSelected(watchFace)) {
                        installFace(watchFace)
                    }
                }
            }
        }

        override fun onFaceClicked(uuid: String) {
            val watchFace = viewModel.watchFaceRepo?.findWatchFaceByUuid(uuid)
            FaceManager.log.log(Log.DEBUG, "点击表盘 ${watchFace?.name}")
            // A uuid that the repo cannot resolve is logged with a null name and then dropped.
            if (watchFace == null) return
            openDetailScreen(watchFace)
        }
    }
    private val localListListener = object : FaceListListener {
        // Despite the name, this opens the DIY dialog for the matching face rather than deleting
        // it. It is refused with a tip while the local list holds one face or none.
        override fun onDeleteClick(uuid: String) {
            val source = viewModel.watchFaceRepo?.getRepoState()?.value?.localList ?: return
            if (source.size <= 1) {
                showSingleFaceTip()
                return
            }
            // The uuid comparison ignores case. A face with a null uuid never matches, so the
            // click is silently dropped.
            val diyWatchFace = source.firstOrNull { watchFace: WatchFace ->
                watchFace.uuid?.equals(uuid, true) == true
            } ?: return
            openDiyFace(diyWatchFace)
        }

        // Only the right top-bar label follows the edit mode. The name argument is not used.
        override fun onEditModeChanged(show: Boolean, name: String?) {
            binding.clWatchTopbar.tvTopbarRight.setText(
                if (show) ResourceIds2.edit_mode_on_text else ResourceIds2.edit_mode_off_text
            )
        }

        fun openDiyFace(watchFace: WatchFace) {
            showDiyDialog(watchFace)
        }

        fun showSingleFaceTip() {
            ToastUtils.showTip(requireContext(), ResourceIds2.single_watch_face_tip)
        }

        // Needs a selected record whose device the SDK reports as connected. Otherwise it shows a
        // toast and no dialog.
        private fun showDiyDialog(diyWatchFace: WatchFace) {
            val record = viewModel.selectedRecord.value ?: return
            if (!SdkHolder.getInstance().isConnected(
                    record.connectedDev
                )
            ) {
                ToastUtils.showToast(requireContext(), ResourceIds2.device_not_connected)
                return
            }
            val diyFragment = DiyDialogFragment()
            val args = Bundle()
            args.putBoolean("key_enable", true)
            args.putParcelable("key_device_record", record)
            args.putParcelable("key_watch_face", diyWatchFace)
            diyFragment.arguments = args
            diyFragment.show(
                childFragmentManager, DiyDialogFragment::class.java.canonicalName
            )
        }
    }
    /**
     * Receives the DIY dialog's results. Selection restores the custom background, and the other
     * event starts an install.
     */
    private val diyListener = object : WatchFaceListener {
        override fun onWatchFaceSelected(watchFace: WatchFace) {
            Logger.tag("DIY").log(Log.DEBUG, "恢复DIY操作 : $watchFace")
            viewModel.checkCustomBackground(watchFace)
        }

        override fun onWatchFaceDeleted(watchFace: WatchFace) {
            Logger.tag("DIY").log(Log.DEBUG, "执行DIY操作 : $watchFace")
            // When the validator accepts the status, the face goes straight to the confirmation
            // dialog with no face to replace. Otherwise it takes the same
            // callback-then-installFace path as an uninstalled face.
            if (ParserFactory.Validator.isValidStatus(watchFace.localStatus)) startInstall(
                watchFace, null
            )
            else {
                val callback = callback
                if (callback == null || !callback.handleFaceSelected(watchFace)) {
                    installFace(watchFace)
                }
            }
        }
    }
    /**
     * Registered with observeForever, so it keeps firing after the view is gone until onDestroy.
     * States for other records are skipped while a record is selected. With no record selected,
     * any Disconnected state shows the dialog.
     */
    private val connectionObserver = Observer<ConnectionState2> { connectionState ->
        val record = viewModel.selectedRecord.value
        if (record != null && connectionState.record != record) return@Observer
        if (connectionState.status == ConnectionStatus.Disconnected) {
            showBtDisconnectedDialog(activity)
        }
    }

    /**
     * Null by default. Subclasses return a FaceListCallback to take over page changes and face
     * installs.
     */
    protected open val callback: FaceListCallback? = null

    /**
     * The getter builds a new array of new fragments on every access. createFragment therefore
     * hands the pager a fresh instance, and getItemCount and setupTabs build instances only to
     * read the size or layoutId.
     */
    protected open val tabFragments: Array<BaseDeviceFragment>
        get() = arrayOf(WatchFaceListFragment2.create(), WatchFaceDiyFragment(), WatchFaceMarketFragment())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The flag is set here and cleared in onDestroyView, so it is true only while this view
        // exists.
        binding = WatchFaceListBinding.inflate(inflater, container, false)
        WatchManager2.watchFaceActive = true

        // All three view models come from the activity's provider, so other fragments of the same
        // activity asking for these classes get the same instances.
        viewModel = ViewModelProvider(requireActivity()).get(WatchFaceListViewModel::class.java)
        helperViewModel = ViewModelProvider(requireActivity()).get(
            FaceSelectViewModel::class.java
        )
        deviceViewModel = ViewModelProvider(requireActivity()).get(
            DeviceViewModel2::class.java
        )
        viewModel.watchCache = faceClickListener
        viewModel.config = localListListener
        viewModel.syncManager = diyListener
        DensityUtil.setupViewPager(binding.viewPager)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return tabFragments[position]
            }

            override fun getItemCount(): Int {
                return tabFragments.size
            }
        }
        // When callback handles the page change, the default toggle of the right top-bar button is
        // skipped. Otherwise the button is visible only on page 0.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (callback?.onPageSelected(position) == true) {
                    return
                }
                binding.clWatchTopbar.tvTopbarRight.visibility =
                    if (position == 0) View.VISIBLE else View.INVISIBLE
            }
        })
        setupTabs()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topbar = binding.clWatchTopbar
        topbar.tvTopbarTitle.text = getString(ResourceIds2.watch_face_repo_title)
        topbar.tvTopbarLeft.setOnClickListener {
            activity?.finish()
        }
        val rightView = topbar.tvTopbarRight
        rightView.visibility = View.VISIBLE
        rightView.setText(ResourceIds2.edit_mode_off_text)
        rightView.setTextColor(Color.BLACK)
        // Toggles edit mode, treating an unset value as false.
        rightView.setOnClickListener {
            val editMode = viewModel.editMode.value ?: false
            viewModel.editMode.value = !editMode
        }
        // Without an sn argument, setup stops here. No record, repo, queries or observers are set
        // up, and maxFaceCount stays 0.
        val argSn = arguments?.getString("sn") ?: return
        sn = argSn
        // The limit is also published to the view model so that observers of maxFaceCount see it.
        maxFaceCount = FaceManager.getFaceLimit(sn)
        viewModel.maxFaceCount.value = maxFaceCount
        // An sn with no known device record also stops setup, after the limit has already been
        // stored.
        val record = DeviceRecordManager.getRecordBySn(sn) ?: return
        FaceManager.log.log(
            Log.DEBUG,
            "表盘仓库页面 : sn = $sn, maxFaceCount = ${viewModel.maxFaceCount.value!!}, record = $record"
        )
        // The record must be selected before the queries below, because the face listeners and the
        // confirmation dialog read selectedRecord.
        viewModel.setSelected(record)
        val repo = FaceManager.getRepo(record)
        viewModel.watchFaceRepo = repo
        viewModel.pageName = "表盘仓库"
        viewModel.queryWatchList(record)
        viewModel.refreshWatchList(viewModel.pageName)
        viewModel.queryTemplateList(repo)
        // Unlike the observers below, this one is not tied to viewLifecycleOwner and is removed
        // only in onDestroy.
        deviceViewModel.connectionState.observeForever(connectionObserver)
        helperViewModel.faceEvent.observe(viewLifecycleOwner) { pair ->
            if (pair == null) return@observe
            handleFaceEvent(pair)
        }
        // Converts the reported space to kilobytes for the label. For example, 204800 becomes
        // "200".
        viewModel.usableSpaceLiveData.observe(viewLifecycleOwner) { space ->
            val tempContext = context ?: return@observe
            val kb = (space / 1024).toString()
            val text = tempContext.getString(ResourceIds2.face_usable_space_kb, kb)
            FaceManager.log.log(Log.ERROR, text)
            binding.tvUsableSpace.text = text
        }
        // Each emission of the repo's refresh counter re-queries the watch's usable space.
        repo.getRefreshCounter().observe(viewLifecycleOwner) { value ->
            FaceManager.log.log(Log.ERROR, "需要更新手表剩余空间 : $value")
            viewModel.queryWatchUsableSpace()
        }
    }

    protected open fun setupTabs() {
        // Tab titles come from each page fragment's layoutId(). Passing true as autoRefresh lets
        // the tabs rebuild when the adapter's data changes.
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager, true
        ) { tab: TabLayout.Tab, position: Int ->
            tab.setText(
                tabFragments[position].layoutId()
            )
        }.attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        deviceViewModel.connectionState.removeObserver(connectionObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        WatchManager2.watchFaceActive = false
    }

    /**
     * Default reaction to a face event from the helper view model. Subclasses may replace the
     * install chooser.
     */
    open fun handleFaceEvent(pair: Pair<WatchFace?, String?>) {
        showInstallChooser(pair)
    }

    /**
     * Picks the install path by local face count against the limit. With a limit of 5, a count of
     * 3 installs directly and a count of 5 opens the replace chooser. A count of 6 shows the
     * exceeded dialog. A limit of 1 with a count of 1 shows the replace-failed tip.
     */
    private fun installFace(watchFace: WatchFace) {
        // Bluetooth must be on before any count checks. Otherwise only a toast is shown.
        if (!BluetoothUtil.isBluetoothEnable()) {
            ToastUtils.showToast(requireContext(), ResourceIds2.bluetooth_not_enabled)
            return
        }
        val repo = viewModel.watchFaceRepo ?: return
        val faceCount = repo.getRepoData().localList.size
        if (faceCount < maxFaceCount) {
            startInstall(watchFace, null)
            return
        }
        if (faceCount == 1) {
            showReplaceFailedDialog()
            return
        }
        // Stops here only when the count is above the limit; that dialog has already been shown.
        if (showReplaceSpaceDialog(faceCount)) return
        val chooser = FaceInstallDialog()
        chooser.isCancelable = true
        chooser.currentFace = watchFace
        chooser.minCount = maxFaceCount
        chooser.faces = (
            repo.getRepoData().localList
        )
        // The chooser reports the face to install and, optionally, one to replace. A null
        // replacement is logged as an install.
        chooser.selectionCallback = FaceInstallDialog.OnFaceReplaceListener { toInstall: WatchFace, face: WatchFace? ->
            WatchFaceManager2.Companion.TAG.log(
                Log.DEBUG, "执行" + (if (face == null) "安装" else "替换") + "操作, 安装表盘 : " + toInstall + ", 替换表盘 : " + face
            )
            startInstall(
                toInstall, face
            )
        }
        chooser.show(
            childFragmentManager, FaceInstallDialog::class.java.canonicalName
        )
    }

    /**
     * Replaces a local face without asking the user. Candidates are faces whose digits parsed from
     * the name are not among the built-in ids cached for sn. When that cache is null, every local
     * face is a candidate, and the largest file is chosen.
     */
    fun replaceNotBuiltInFace(watchFace: WatchFace) {
        if (!BluetoothUtil.isBluetoothEnable()) {
            ToastUtils.showToast(requireContext(), ResourceIds2.bluetooth_not_enabled)
            return
        }
        val repo = viewModel.watchFaceRepo ?: return
        val localList = repo.getRepoData().localList
        val faceCount = localList.size
        val builtInIds = SnValueCache.getValues(sn)
        // 从非内置表盘中选出文件最大的作为被替换表盘
        var replaceFace: WatchFace? = localList.filter { face ->
            val id = WatchFaceBgpHelper.parseDigits(face.name)
            !(builtInIds?.contains(id) ?: false)
        }.maxByOrNull { face -> face.fileSize }
        // With only one face on the watch, nothing is chosen for replacement, so the new face is
        // installed alongside it.
        if (replaceFace != null && faceCount == 1) {
            replaceFace = null
        }
        // Without a face to replace, a count above the limit shows the exceeded dialog and stops.
        if (replaceFace == null && showReplaceSpaceDialog(faceCount)) return
        val operation = if (replaceFace == null) "安装" else "替换"
        val oldSize = replaceFace?.fileSize ?: 0L
        val newSize = watchFace.fileSize
        // A replaced face of type 2 goes straight to confirmation without the space query.
        if (replaceFace?.type == 2) {
            WatchFaceManager2.Companion.TAG.log(
                Log.DEBUG, "被替换的表盘是DIY表盘, 不用判断空间, 直接执行替换流程"
            )
            startInstall(watchFace, replaceFace)
            return
        }
        // Runs in the fragment's lifecycle scope, so the query is cancelled if the fragment is
        // destroyed.
        lifecycleScope.launch {
            try {
                // The queried space is divided by 1024, so 204800 becomes 200.0. The install goes
                // ahead when oldSize plus that value is at least newSize. For example, 50 plus
                // 200.0 allows a new size up to 250.
                val freeSpace = viewModel.queryWatchUsableSpaceInner().toFloat() / 1024.0f
                val enough = oldSize + freeSpace >= newSize
                WatchFaceManager2.Companion.TAG.log(
                    Log.DEBUG,
                    "剩余空间判断($enough): 手表剩余空间 = ${freeSpace}K, 旧表盘空间 = ${oldSize}K, 新表盘空间 = ${newSize}K"
                )
                if (enough) {
                    WatchFaceManager2.Companion.TAG.log(
                        Log.DEBUG, "执行" + operation + "操作, 安装表盘 : " + watchFace + ", 替换表盘 : " + replaceFace
                    )
                    startInstall(watchFace, replaceFace)
                } else {
                    showInstallFailedDialog()
                }
            } catch (e: Exception) {
                WatchFaceManager2.Companion.TAG.logException(Log.DEBUG, "读取表盘剩余空间异常", e)
            }
        }
    }

    /**
     * Every install or replace path ends here. Nothing is sent to the watch directly; the
     * confirmation dialog takes over.
     */
    fun startInstall(newWatchFace: WatchFace, oldWatchFace: WatchFace?) {
        showReplaceConfirmDialog(newWatchFace, oldWatchFace)
    }

    /**
     * Needs a face in the pair. A missing sn becomes an empty tip text. With one local face or
     * none, the install-failed dialog is shown instead of the chooser.
     */
    protected open fun showInstallChooser(pair: Pair<WatchFace?, String?>?) {
        val watchFace = pair?.first ?: return
        val sn = pair.second ?: ""
        if (!BluetoothUtil.isBluetoothEnable()) {
            ToastUtils.showToast(requireContext(), ResourceIds2.bluetooth_not_enabled)
            return
        }
        val repo = viewModel.watchFaceRepo ?: return
        if (repo.getRepoData().localList.size <= 1) {
            showInstallFailedDialog()
            return
        }
        val chooser = FaceInstallDialog()
        chooser.isCancelable = true
        chooser.tipType = 2
        chooser.tipText = sn
        chooser.currentFace = watchFace
        chooser.minCount = maxFaceCount
        chooser.faces = (
            repo.getRepoData().localList
        )
        chooser.selectionCallback = FaceInstallDialog.OnFaceReplaceListener { toInstall: WatchFace, face: WatchFace? ->
            WatchFaceManager2.Companion.TAG.log(
                Log.DEBUG, "执行" + (if (face == null) "安装" else "替换") + "操作, 安装表盘 : " + toInstall + ", 替换表盘 : " + face
            )
            startInstall(
                toInstall, face
            )
        }
        chooser.show(
            childFragmentManager, FaceInstallDialog::class.java.canonicalName
        )
        // Resets the helper's face to nulls once the chooser has been shown.
        helperViewModel.setFace(null, null)
    }

    /**
     * A null pair is ignored. When Bluetooth is off, a toast replaces the failure dialog.
     */
    protected open fun handleInstallFailure(pair: Pair<WatchFace?, String?>?) {
        pair ?: return
        if (!BluetoothUtil.isBluetoothEnable()) {
            ToastUtils.showToast(requireContext(), ResourceIds2.bluetooth_not_enabled)
            return
        }
        showInstallFailedDialog()
    }

    private fun openDetailScreen(watchFace: WatchFace) {
        val args = Bundle()
        args.putParcelable("key_watch_face", watchFace)
        ContentActivity.startContentActivity(requireContext(), WatchFacePreviewFragment::class.java.canonicalName, args)
    }

    /**
     * Passes the selected record and both uuids to ReplaceFaceFragment. A missing old face is sent
     * as an empty string, and a missing record or disconnected device stops before any dialog.
     */
    private fun showReplaceConfirmDialog(newWatchFace: WatchFace, oldWatchFace: WatchFace?) {
        val record = viewModel.selectedRecord.value ?: return
        if (!SdkHolder.getInstance().isConnected(
                record.connectedDev
            )
        ) {
            ToastUtils.showToast(requireContext(), ResourceIds2.device_not_connected)
            return
        }
        val replaceFace = ReplaceFaceFragment()
        val args = Bundle()
        args.putBoolean("key_enable", true)
        args.putParcelable("key_device_record", record)
        args.putString("key_new_face_uuid", newWatchFace.uuid)
        args.putString("key_old_face_uuid", oldWatchFace?.uuid ?: "")
        replaceFace.arguments = args
        replaceFace.show(
            childFragmentManager, ReplaceFaceFragment::class.java.canonicalName
        )
    }

    /**
     * Reuses a dialog already tagged btDisconnected in the activity's fragment manager, so
     * repeated disconnect events do not stack dialogs. A null or destroyed activity is skipped.
     */
    private fun showBtDisconnectedDialog(activity: FragmentActivity?) {
        FaceManager.log.log(Log.INFO, "showBtDisconnectedDialog()")
        if (activity == null || activity.isDestroyed) return
        val fragment = activity.supportFragmentManager.findFragmentByTag("btDisconnected")
        val dialog: Jl_Dialog = if (fragment == null) {
            val color = ContextCompat.getColor(activity, ColorRes.bt_dialog_button)
            // The dialog cannot be cancelled. Its only button dismisses it and finishes the
            // activity.
            Jl_Dialog.Builder().title(activity.getString(ResourceIds2.tips)).cancel(false)
                .content(activity.getString(ResourceIds2.bt_disconnected))
                .left(activity.getString(ResourceIds2.confirm)).leftColor(color)
                .leftClickListener { _, dialogFragment ->
                    dialogFragment.dismiss()
                    activity.finish()
                }.build()
        } else {
            BluetoothLog.logger.log(Log.INFO, "蓝牙连接已断开提示框已在fragment")
            fragment as Jl_Dialog
        }
        // Shows the dialog only when it is neither added nor showing. Otherwise it logs that the
        // dialog is already on screen.
        if (!dialog.isAdded && !dialog.isShow()) {
            dialog.show(activity.supportFragmentManager, "btDisconnected")
            return
        }
        BluetoothLog.logger.log(Log.INFO, "蓝牙连接已断开提示框已显示")
    }

    /**
     * Returns quietly when the fragment is detached. The dialog is shown on parentFragmentManager
     * under a fixed tag.
     */
    open fun showInstallFailedDialog() {
        val tempContext = context ?: return
        val title = tempContext.getString(ResourceIds2.install_watch_face_failed)
        val dialog = TipsDialog.Builder().setTitle(title)
            .setContent(tempContext.getString(ResourceIds2.install_watch_face_failed_content))
            .setWidthRate(0.85f).setCancel(true)
            .setConfirmColor(ContextCompat.getColor(requireContext(), ColorRes.tip_dialog_button))
            .setConfirmText(requireActivity().resources.getString(ResourceIds2.confirm))
            .setConfirmListener { _, fragment ->
                fragment.dismiss()
            }.build()
        if (!dialog.isShow()) {
            dialog.show(
                parentFragmentManager, "install_watch_face_failed_tip_dialog"
            )
        }
    }

    private fun showReplaceFailedDialog() {
        val tipDialog = TipsDialog.Builder().setTitle(
            requireActivity().resources.getString(ResourceIds2.tips)
        ).setContent(
            requireActivity().resources.getString(ResourceIds2.replace_watch_face_failed_one)
        ).setWidthRate(0.85f).setCancel(true)
            .setConfirmColor(ContextCompat.getColor(requireContext(), ColorRes.tip_dialog_button))
            .setConfirmText(requireActivity().resources.getString(ResourceIds2.confirm))
            .setConfirmListener { _, dialog ->
                dialog.dismiss()
            }.build()
        if (!tipDialog.isShow()) {
            tipDialog.show(
                parentFragmentManager, "replace_watch_face_failed_tip_dialog_one"
            )
        }
    }

    /**
     * Returns true after showing the exceeded dialog when the count is above maxFaceCount, for
     * example 6 against 5. Callers stop on true. At or below the limit, nothing is shown and false
     * is returned.
     */
    private fun showReplaceSpaceDialog(faceCount: Int): Boolean {
        val cancelColor = ContextCompat.getColor(requireContext(), ColorRes.tip_dialog_button)
        val showDialog = faceCount > maxFaceCount
        if (showDialog) {
            val tipDialog = TipsDialog.Builder().setTitle(
                requireActivity().resources.getString(ResourceIds2.tips)
            ).setContent(
                requireActivity().resources.getString(
                    ResourceIds2.watch_face_count_exceeded, maxFaceCount, faceCount
                )
            ).setWidthRate(0.85f).setCancel(true)
                .setConfirmColor(cancelColor)
                .setConfirmText(requireActivity().resources.getString(ResourceIds2.confirm))
                .setConfirmListener { _, dialog ->
                    dialog.dismiss()
                }.build()
            if (!tipDialog.isShow()) {
                tipDialog.show(
                    parentFragmentManager, "replace_watch_face_failed_tip_dialog"
                )
            }
        }
        return showDialog
    }

    /**
     * Lets a subclass take over behaviour. Returning true from onPageSelected skips the top-bar
     * toggle. Returning true from handleFaceSelected skips installFace for that face.
     */
    interface FaceListCallback {
        fun onPageSelected(position: Int): Boolean

        fun handleFaceSelected(watchFace: WatchFace?): Boolean

    }
}
