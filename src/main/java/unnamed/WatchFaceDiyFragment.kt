/*
 * Runs the screen where the user picks a watch face from a three-column grid and gives it a custom
 * background photo. Shared state lives in an activity-scoped DiyViewModel (selected face,
 * background path, hint level, wallpaper result) and in the device view model. LiveData observers
 * registered in onViewCreated redraw the preview images and the action button from that state. A
 * photo comes from the camera or gallery launcher, goes into startCrop, and comes back through the
 * crop launcher into saveCustomBgPath, whose change the background observer then renders. The
 * action button's click depends on the current hint level: it syncs the face, opens the photo
 * chooser, or saves the background.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.jieli.healthaide.ui.CropPhotoActivity
import com.jieli.healthaide.ui.widget.ChoosePhotoDialog
import com.jieli.jl_fatfs.utils.FatUtil
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.CustomWatchFace
import com.mivira.sdk.bean.face.WatchFace
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.dialog.DefaultDialog
import com.yalantis.ucrop.UCrop
import java.io.File

class WatchFaceDiyFragment : BaseDeviceFragment() {
    private lateinit var binding: FragmentDiyBinding
    private lateinit var titleTv: TextView
    private lateinit var openTv: View
    /**
     * Obtained from the activity's ViewModelProvider, so other fragments of the same activity
     * share this selection and background state.
     */
    private lateinit var diyViewModel: DiyViewModel

    // 表盘适配器
    private lateinit var diyAdapter: DiyWatchFaceAdapter

    // 拍照
    private var takePictureUri: Uri? = null
    /**
     * Set each time a camera capture starts and read only by the log line in startCrop.
     */
    private var cameraFile: File? = null
    private lateinit var takePicture: ActivityResultLauncher<Uri>

    // 相册
    private lateinit var pickImgLauncher: ActivityResultLauncher<Intent>

    // 图片剪裁
    private lateinit var cropPicture: ActivityResultLauncher<Intent>

    /**
     * Kept and reused across shows until dismissChoosePhotoDialog clears it, so each option
     * handler ends with a fresh dialog next time.
     */
    private var choosePhotoDialog: ChoosePhotoDialog? = null

    override fun layoutId(): Int = R.string.watch_diy_page

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDiyBinding.inflate(inflater, container, false)
        // Keyed to requireActivity() rather than this fragment, so the view model outlives the
        // fragment's view.
        diyViewModel = ViewModelProvider(requireActivity())[DiyViewModel::class.java]
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored before the launchers are registered, so a camera result delivered after
        // recreation still finds the URI it wrote to; onSaveInstanceState writes the matching key.
        savedInstanceState?.getParcelable<Uri>(KEY_TAKE_PICTURE_URI)?.let { takePictureUri = it }
        // Registration happens here, during view creation, because the Activity Result API
        // requires launchers to be registered before the fragment reaches STARTED.
        registerResultLaunchers()
        titleTv = view.findViewById(R.id.tv_title)
        titleTv.setText(R.string.watch_diy)
        openTv = view.findViewById(R.id.tv_open)
        openTv.visibility = View.INVISIBLE

        val drawableFactory = DrawableFactory
        binding.btnDiyAction.background = drawableFactory.createTwoToneDrawable(requireContext())
        binding.ivFacePreview.background = drawableFactory.createBackground(requireContext())
        binding.ivCustomBg.background = drawableFactory.createBackground(requireContext())
        binding.ivWallpaperBg.background = drawableFactory.createBackground(requireContext())

        diyAdapter = DiyWatchFaceAdapter(requireContext(), currentSn(), true, false).apply {
            holderListener = diyAdapterListener
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                // RecyclerView only calls onChanged for whole-data-set notifications, not ranged
                // ones; each such refresh rechecks whether the current selection is still
                // editable.
                override fun onChanged() {
                    super.onChanged()
                    refreshSelection()
                }
            })
        }
        binding.rvDiyFaces.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvDiyFaces.adapter = diyAdapter
        viewModel.watchFaceRepo?.let { repo ->
            repo.getRepoState().observe(viewLifecycleOwner) { data ->
                diyAdapter.faces = data.diyList
            }
        }
        // 表盘预览图
        diyViewModel.selectedFace.observe(viewLifecycleOwner) {
            // A cleared selection also blanks the custom background, since that image is only
            // meaningful for a selected face.
            if (it == null) {
                binding.ivFacePreview.setImageDrawable(null)
                binding.ivCustomBg.setImageDrawable(null)
                return@observe
            }
            Glide.with(this)
                .load(it.picUrl)
                .into(binding.ivFacePreview)
        }

        // 自定义背景图
        diyViewModel.customBgPath.observe(viewLifecycleOwner) {
            // A null, empty or missing path clears the image; saving an empty path through the
            // clear button ends up here.
            if (it.isNullOrEmpty() || File(it).exists().not()) {
                binding.ivCustomBg.setImageDrawable(null)
                return@observe
            }
            val watchFace = diyViewModel.selectedFace.value as WatchFace?
            val resolution = WatchFaceBgpHelper.getResolutionInfo(watchFace)
            // The selected face's resolution decides the rounding; with no face selected, the
            // helper receives null.
            val transformation = createCornerTransformation(resolution.circle, resolution.width)
            val placeholderId = DrawableRes.ic_default_face
            Glide.with(requireContext())
                .asBitmap()
                .load(it)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(transformation)
                .placeholder(placeholderId).error(placeholderId)
                .into(binding.ivCustomBg)
        }

        // 可显示壁纸时的背景图和封面图
        diyViewModel.resultData.observe(viewLifecycleOwner) {
            try {
                // A null value is turned into an exception so that the catch block below clears
                // both wallpaper views.
                val (strResolution, bgPath, coverPath) = it ?: throw NullPointerException()
                // The resolution string is split on the literal asterisk, so "454*454" yields
                // [454, 454]; a non-numeric part throws NumberFormatException and a single part
                // makes index 1 throw, and both land in the catch.
                val intResolution = strResolution.split(Regex("\\*")).map { width ->
                    width.toInt()
                }.toIntArray()
                // Equal width and height count as a round face: "454*454" gives radius 454, while
                // "320*360" gives the fixed radius 40.
                val transformation = createCornerTransformation(intResolution[0] == intResolution[1], intResolution[0])
                if (bgPath.isNotEmpty() && File(bgPath).exists()) {
                    val placeholderId = DrawableRes.ic_default_face
                    Glide.with(requireContext())
                        .asBitmap()
                        .load(bgPath)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transform(transformation)
                        .placeholder(placeholderId).error(placeholderId)
                        .into(binding.ivWallpaperBg)
                } else {
                    // A missing background file is treated like missing data, so the cover is not
                    // drawn without its background.
                    throw NullPointerException()
                }
                if (coverPath.isEmpty()) {
                    binding.ivWallpaperCover.setImageDrawable(null)
                } else {
                    Glide.with(requireContext())
                        .load(coverPath)
                        .into(binding.ivWallpaperCover)
                }
            } catch (e: Exception) {
                // Any parse or data failure leaves both wallpaper views empty, never a stale
                // image.
                binding.ivWallpaperBg.setImageDrawable(null)
                binding.ivWallpaperCover.setImageDrawable(null)
            }
        }
        observeEditButton()
        observeCoverVisibility()
        observeWatchTask()
    }

    /**
     * 监听编辑按钮状态
     */
    private fun observeEditButton() {
        // Only the values 0, 1, 2 and 4 are mapped; any other value leaves the button's visibility
        // and text as they were.
        diyViewModel.hintLevel.observe(viewLifecycleOwner) {
            when (it) {
                0 -> {
                    binding.btnDiyAction.visibility = View.INVISIBLE
                    binding.btnDiyAction.text = null
                }

                2 -> {
                    binding.btnDiyAction.visibility = View.VISIBLE
                    binding.btnDiyAction.setText(R.string.connect)
                }

                4 -> {
                    binding.btnDiyAction.visibility = View.VISIBLE
                    binding.btnDiyAction.setText(R.string.save)
                }

                1 -> {
                    binding.btnDiyAction.visibility = View.VISIBLE
                    binding.btnDiyAction.setText(R.string.choose_photo)
                }
            }
        }
        binding.btnDiyAction.setOnClickListener {
            // Every action needs a selected face; without one the click does nothing.
            val editFace = diyViewModel.selectedFace.value as WatchFace? ?: return@setOnClickListener
            when (diyViewModel.hintLevel.value) {
                2 -> {
                    viewModel.syncManager?.onWatchFaceSelected(editFace)
                }

                4 -> {
                    // Saving also needs the selected device record, because its serial number keys
                    // the stored custom face.
                    val device = viewModel.selectedRecord.value as MiviRaDeviceRecord? ?: return@setOnClickListener
                    val customBgPath = diyViewModel.customBgPath.value ?: ""
                    editFace.customBgPathOnPhone = customBgPath
                    // 保存自定义壁纸
                    val customFace = CustomWatchFace().apply {
                        watchSn = device.device.sn
                        faceUuid = editFace.uuid
                        name = editFace.name
                        this.customBgPath = customBgPath
                    }
                    // The record ties the watch serial and face UUID to the background path, and
                    // it is inserted before the view model drops its in-memory path.
                    DatabaseProvider.getInstance().customWatchFaceDao().insert(customFace)
                    diyViewModel.removeCustomBgPath(editFace)
                    // After persisting, the in-memory background path is removed and the sync
                    // manager is told the face was deleted, in that order.
                    viewModel.syncManager?.onWatchFaceDeleted(editFace)
                }

                1 -> {
                    showChoosePhotoDialog()
                }

                else -> {}
            }
        }
    }

    /**
     * 监听手表操作状态
     */
    private fun observeWatchTask() {
        viewModel.watchInfoLiveData.observe(viewLifecycleOwner) {
            // Any watch-info emission, whatever its value, triggers a watch list refresh.
            viewModel.refreshWatchList("删除表盘背景")
        }
        viewModel.bgPicTaskLiveData.observe(viewLifecycleOwner) {
            Logger.tag("WatchFace/DIY").log(Log.DEBUG, "恢复DIY表盘状态更新 -- $it")
            if (it == null) return@observe
            val state = it.state
            // Only error results are acted on; progress and success states are just logged above.
            if (state is WatchOpEvent.ErrorResult) {
                when (val error = state.failure) {
                    is InstallEvent.CodeEvent -> {
                        // Only code -10 closes the hosting activity; other codes are ignored here.
                        if (error.code == -10) {
                            activity?.finish()
                        }
                    }

                    is InstallEvent.ErrorEvent -> {
                        // A FatFs error code is turned into readable text by FatUtil; with no code
                        // or an empty message, no toast is shown.
                        val errorMessage = error.error?.code?.let { code -> FatUtil.getFatFsErrorCodeMsg(code) } ?: ""
                        if (errorMessage.isNotEmpty()) {
                            ToastUtils.showToast(requireContext(), errorMessage)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * 监听封面遮罩状态
     */
    private fun observeCoverVisibility() {
        diyViewModel.buttonVisibility.observe(viewLifecycleOwner) {
            // The view model supplies a View visibility constant, which is applied to the clear
            // button as is.
            binding.ivClearBg.visibility = it
        }
        binding.ivClearBg.setOnClickListener {
            val editFace = diyViewModel.selectedFace.value as WatchFace? ?: return@setOnClickListener
            // Clearing stores an empty path rather than null, which the background observer
            // renders as no image.
            diyViewModel.saveCustomBgPath(editFace, "")
        }
    }

    /**
     * 刷新当前选中
     */
    private fun refreshSelection() {
        val currentFace = diyViewModel.selectedFace.value as WatchFace?
        Logger.tag("DIY").log(Log.DEBUG, "列表更新时的当前选中项 = $currentFace")
        // A face that already has a custom background, or no face at all, leaves nothing selected
        // after a list refresh; otherwise the same face is selected again so its observers fire
        // again with fresh data.
        if (currentFace == null || WatchFaceBgpHelper.hasCustomBgp(currentFace)) {
            diyViewModel.selectFace(null)
        } else {
            // 更新当前表盘
            diyViewModel.selectFace(currentFace)
        }
    }

    /**
     * Round faces get a corner radius equal to their width, which rounds the whole bitmap; all
     * others use a 40-pixel radius.
     */
    private fun createCornerTransformation(isCircle: Boolean, radius: Int): BitmapTransformation = RoundedCorners(
        if (isCircle) radius else 40
    )

    private val diyAdapterListener = object : FaceClickListener {
        override fun onFaceClicked(uuid: String) {
        }

        override fun onFaceSelected(uuid: String) {
            val face: WatchFace? = viewModel.watchFaceRepo?.findWatchFaceByUuid(uuid)
            FaceManager.log.log(Log.DEBUG, "点击表盘 " + face?.name)
            // A UUID the repository cannot resolve, or a missing repository, leaves the current
            // selection unchanged.
            if (face == null) return
            diyViewModel.selectFace(face)
        }
    }

    private fun registerResultLaunchers() {
        // 拍照
        takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                Logger.tag("DIY").log(Log.INFO, "拍照成功")
                val photoUri = takePictureUri
                Logger.tag("DIY").log(Log.INFO, "-onActivityResult-TakePhoto- cameraUri = $photoUri")
                // The URI comes from the field set in launchTakePicture, not from the camera
                // result, which reports only success.
                photoUri?.let { startCrop(it) }
            } else {
                Logger.tag("DIY").log(Log.INFO, "拍照失败")
            }
        }
        // 相册
        pickImgLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result == null) return@registerForActivityResult
            val data = result.data
            // Cancelled picks and results without data are ignored silently.
            if (result.resultCode != Activity.RESULT_OK || data == null) return@registerForActivityResult
            val photoUri = data.data ?: return@registerForActivityResult
            Logger.tag("DIY").log(Log.INFO, "-onActivityResult-Album- photoUri = $photoUri")
            startCrop(photoUri)
        }
        // 图片剪裁
        cropPicture = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result?.data ?: return@registerForActivityResult
            // UCrop.getOutput reads the cropped image URI from the result intent; the result code
            // is not checked.
            val output = UCrop.getOutput(data) ?: return@registerForActivityResult
            val photoPath = output.path
            Logger.tag("DIY").log(Log.INFO, "-onActivityResult-Crop- photoPath = $photoPath")
            if (!photoPath.isNullOrEmpty()) {
                // The crop result attaches to whichever face is selected when it returns; with
                // none selected, the crop is discarded.
                val watchFace = diyViewModel.selectedFace.value as WatchFace? ?: return@registerForActivityResult
                diyViewModel.saveCustomBgPath(watchFace, photoPath)
            }
        }
    }

    private fun requestCameraPermission() {
        val positiveName = getString(R.string.app_confirm)
        val negativeName = getString(R.string.cancel)
        // PermissionX first shows a reason dialog, then a settings dialog if the permission is
        // permanently denied; the camera opens only when everything is granted.
        PermissionX.init(this@WatchFaceDiyFragment).permissions(Manifest.permission.CAMERA).explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                val msg = getString(R.string.required_permission_diy_watchface_need_camera)
                val config = DefaultDialog(requireContext(), deniedList, msg, positiveName, negativeName, -1, -1)
                scope.showRequestReasonDialog(config)
            }
            .onForwardToSettings { scope, deniedList ->
                val appName = getString(R.string.app_name)
                val msg = getString(R.string.permission_tips_msg_default, getString(R.string.feature_default, appName))
                val config = DefaultDialog(requireContext(), deniedList, msg, positiveName, negativeName, -1, -1)
                scope.showForwardToSettingsDialog(config)
            }
            .request { allGranted, grantedList, deniedList ->
                Log.d("Permission", "choosePhotoByCameraPreCheck requestCallback : $allGranted : $grantedList : $deniedList")
                if (allGranted) {
                    launchTakePicture()
                }
            }
    }

    fun pickFromAlbum() {
        val intent = Intent()
        // ACTION_PICK with an image MIME type opens the gallery; the chosen URI goes through
        // pickImgLauncher into startCrop.
        intent.action = Intent.ACTION_PICK
        intent.type = "image/*"
        pickImgLauncher.launch(intent)
    }

    private fun launchTakePicture() {
        val device = viewModel.selectedRecord.value as MiviRaDeviceRecord?
        val photoFile = diyViewModel.getCustomBgCropFile(device?.device?.sn ?: "sn")
        cameraFile = photoFile
        if (photoFile == null) return
        val appInfo = ServiceLocator.logger
        val photoUri = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(requireActivity(), appInfo.packageName() + ".fileprovider", photoFile)
        } else {
            Uri.fromFile(photoFile)
        }
        // Stored before launching, because the TakePicture callback only reports success and the
        // crop step needs this URI.
        takePictureUri = photoUri
        takePicture.launch(photoUri)
    }

    private fun showChoosePhotoDialog() {
        if (isDetached || isAdded.not()) return
        // Each option dismisses the dialog first, which also drops the cached instance, before
        // starting its own flow.
        choosePhotoDialog = choosePhotoDialog ?: ChoosePhotoDialog().apply {
            setOnChoosePhotoListener(object : ChoosePhotoDialog.OnChoosePhotoListener {
                override fun onCancel() {
                    dismissChoosePhotoDialog()
                }

                override fun onSelectFromAlbum() {
                    dismissChoosePhotoDialog()
                    pickFromAlbum()
                }

                override fun onTakePhoto() {
                    dismissChoosePhotoDialog()
                    requestCameraPermission()
                }
            })
        }

        with(choosePhotoDialog) {
            // The dialog is shown only when it is not already showing, which avoids adding it to
            // the fragment manager twice.
            if (this?.isShow == false) {
                show(this@WatchFaceDiyFragment.childFragmentManager, ChoosePhotoDialog::class.java.simpleName)
            }
        }
    }

    private fun dismissChoosePhotoDialog() {
        if (isDetached || isAdded.not()) return
        choosePhotoDialog?.let {
            if (it.isShow) {
                // The listener is detached before dismissal so that late callbacks cannot reach
                // this fragment.
                it.setOnChoosePhotoListener(null)
                it.dismiss()
            }
        }
        // The field is cleared even if the dialog was not showing, so the next show builds a new
        // dialog.
        choosePhotoDialog = null
    }

    private fun startCrop(sourceFilePath: Uri) {
        val device = viewModel.selectedRecord.value as MiviRaDeviceRecord?
        val deviceName = device?.device?.sn ?: "sn"
        val intent = Intent(requireContext(), CropPhotoActivity::class.java)
        // CropPhotoActivity reads these extras; the output path, size and circle flag all come
        // from the selected face's resolution.
        intent.putExtra("crop_type", 2)
        intent.putExtra("resource_uri", sourceFilePath)

        val cropFile = diyViewModel.getCustomBgCropFile(deviceName)
        Logger.tag("DIY").log(Log.DEBUG, "cropFile = $cropFile, mCameraFile = $cameraFile")
        intent.putExtra("output_path", cropFile.absolutePath)
        val watchFace = diyViewModel.selectedFace.value as WatchFace?
        val resolution = WatchFaceBgpHelper.getResolutionInfo(watchFace)
        intent.putExtra("crop_width", resolution.width)
        intent.putExtra("crop_height", resolution.height)
        intent.putExtra("circle_shape", resolution.circle)
        cropPicture.launch(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restore in onViewCreated so that a pending camera capture survives
        // process or fragment recreation.
        outState.putParcelable(KEY_TAKE_PICTURE_URI, takePictureUri)
    }

    companion object {
        private const val KEY_TAKE_PICTURE_URI = "key_take_picture_uri"
        /**
         * Creates the fragment with no arguments, since all its state comes from the shared view
         * models.
         */
        fun newInstance(): WatchFaceDiyFragment = WatchFaceDiyFragment()
    }
}
