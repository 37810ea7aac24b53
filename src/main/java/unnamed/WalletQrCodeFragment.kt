/*
 * Two image sources meet in viewModel.onParseUrl. The camera path runs through
 * requestCameraPermission, launchCamera and the takePicture launcher; the album path runs through
 * launchAlbumPicker and pickImageLauncher. The view model's resultState drives observeState, which
 * draws the QR or an error, and its qrStatus finishes the screen on 2. cameraUri is the state that
 * must survive recreation: it is set just before the camera starts, saved in onSaveInstanceState
 * and restored in onViewCreated. The target item comes from the byte arguments type and index.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.jieli.healthaide.ui.widget.ChoosePhotoDialog
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.dialog.DefaultDialog
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import java.io.File

/**
 * Screen for sending a QR image to a third-party app: the user picks or shoots a photo, the view
 * model parses it, and the send button forwards the parsed content.
 */
class WalletQrCodeFragment : BaseViewModelFragment() {

    companion object {
        /**
         * The argument keys carry bytes that getPhotoItem reads; KEY_CAMERA_URI is used only for
         * the saved instance state.
         */
        private const val KEY_TYPE = "key_type"
        private const val KEY_INDEX = "key_index"
        private const val KEY_CAMERA_URI = "key_camera_uri"
    }

    private lateinit var binding: PhotoPickerBinding

    private lateinit var viewModel: SendThirdAppQrCodeViewModel

    private var photoDialog: ChoosePhotoDialog? = null

    private var photoFile: File? = null
    /**
     * Restored from saved state because the activity can be recreated while the camera app is in
     * front, and the result then needs this URI.
     */
    private var cameraUri: Uri? = null

    private lateinit var takePicture: ActivityResultLauncher<Uri?>
    /**
     * Registered at construction, because the Activity Result API requires launchers to be
     * registered before the fragment reaches STARTED.
     */
    private val pickImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleQrcodeResult)

    /**
     * isTaken is the TakePicture result: true only when the camera app reported that it saved the
     * image.
     */
    private fun handleTakePhotoResult(isTaken: Boolean) {
        if (isTaken) {
            Logger.tag("ThirdApp").log(Log.INFO, "拍照成功")
            Logger.tag("ThirdApp").log(Log.INFO, "-onActivityResult-TakePhoto- cameraUri = $cameraUri")
            // The photo is written to cameraUri by the camera app; the result only reports
            // success, so the stored URI is what gets parsed.
            cameraUri?.let(viewModel::onParseUrl)
        } else Logger.tag("ThirdApp").log(Log.INFO, "拍照失败")
    }

    private fun onCloseClicked(view: View) {
        // Finishes the whole host activity, not just this fragment.
        activity?.finish()
    }

    private fun onChoosePhotoClicked(view: View) = showChoosePhotoDialog()

    private fun onSubmitClicked(view: View) {
        // The cast fails if resultState holds no value yet or a non-QrState value.
        val state = viewModel.resultState.value as QrState
        // code 1: a parsed QR content is ready to be sent
        if (state.code == 1)
            viewModel.sendQrCode()
        else ToastUtils.showToast(requireContext(), R.string.select_picture_first)
    }

    private fun handleQrcodeResult(result: ActivityResult?) {
        // A null result is ignored, the same as a cancel.
        if (result == null) return
        val resultIntent: Intent? = result.data
        Logger.tag("SendThirdAppQrCode")
            .log(Log.DEBUG, "pickQrcodeLauncher resultIntent = $resultIntent")
        // A cancelled pick or a missing intent is ignored, leaving the current QR state as it is.
        if (result.resultCode != Activity.RESULT_OK || resultIntent == null) {
            return
        }
        // data is the URI of the picked image and may be null; it is passed on unchanged.
        viewModel.onParseUrl(resultIntent.data)
    }

    private fun showChoosePhotoDialog() {
        // childFragmentManager needs an attached host and throws otherwise, so taps that arrive
        // after detach are dropped.
        if (isDetached || !isAdded) {
            return
        }

        // The dialog is built once and reused until dismissDialog clears it; each listener closes
        // it before acting.
        val dialog = photoDialog ?: ChoosePhotoDialog().also {
            it.setOnChoosePhotoListener(object : ChoosePhotoDialog.OnChoosePhotoListener {
                override fun onTakePhoto() {
                    dismissDialog()
                    requestCameraPermission()
                }

                override fun onSelectFromAlbum() {
                    dismissDialog()
                    launchAlbumPicker()
                }

                override fun onCancel() {
                    dismissDialog()
                }
            })
            photoDialog = it
        }
        // Prevents showing the same dialog twice on repeated taps.
        if (!dialog.isShow) {
            dialog.show(childFragmentManager, ChoosePhotoDialog::class.java.simpleName)
        }
    }

    private fun launchCamera() {
        try {
            // This intent serves the resolveActivity check below; the launch itself goes through
            // takePicture with cameraUri.
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Without a target file there is no output URI for the camera, so the capture is
            // abandoned quietly.
            val file = viewModel.createQrImageFile() ?: return
            photoFile = file
            // From Android N on, a file URI handed to another app throws FileUriExposedException,
            // so a FileProvider content URI is used. Its authority must match the provider
            // declared in the manifest.
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                captureIntent.run {
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    FileProvider.getUriForFile(
                        requireActivity(),
                        requireActivity().packageName + ".fileprovider",
                        file
                    )
                }
            } else {
                Uri.fromFile(file)
            } ?: return
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // Checks that a camera app exists before launching, and only then records cameraUri,
            // so a failed launch leaves the previous value untouched.
            if (captureIntent.resolveActivity(requireActivity().packageManager) != null) {
                cameraUri = uri
                takePicture.launch(cameraUri)
            } else {
                ToastUtils.showToast(requireContext(), R.string.request_timeout_try_later)
                Logger.tag("SendThirdAppQrCode").log(Log.DEBUG, "ex : 没有找到对应的Activity")
            }
        } catch (e: Exception) {
            Logger.tag("SendThirdAppQrCode").log(Log.DEBUG, "ex : ${e.message}")
        }
    }

    private fun requestCameraPermission() {
        // Read once and shared by both permission dialogs.
        val confirmText = getString(R.string.app_confirm)
        val cancelText = getString(R.string.cancel)
        // PermissionX calls the explain callback after a denial that can still be asked again, and
        // the settings callback once the user has chosen not to be asked again. It calls request
        // with the final outcome.
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .onExplainRequestReason { scope, deniedList ->
                showCameraRationale(confirmText, cancelText, scope, deniedList)
            }
            .onForwardToSettings { scope, deniedList ->
                showPermissionDeniedDialog(confirmText, cancelText, scope, deniedList)
            }
            .request { allGranted, grantedList, deniedList ->
                onCameraPermissionResult(allGranted, grantedList, deniedList)
            }
    }

    /**
     * A denial does nothing further; the permission library's explain and settings dialogs handle
     * it.
     */
    private fun onCameraPermissionResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        Log.d("Permission", "choosePhotoByCameraPreCheck requestCallback : $allGranted : $grantedList : $deniedList")
        // CAMERA is the only permission requested, so allGranted is the camera grant itself.
        if (allGranted) {
            launchCamera()
        }
    }

    private fun showCameraRationale(
        confirmText: String,
        cancelText: String,
        scope: ExplainScope,
        deniedList: List<String>
    ) {
        // Confirming this dialog asks for the permission again; cancelling ends the request as
        // denied.
        scope.showRequestReasonDialog(
            DefaultDialog(requireContext(),
                deniedList,
                getString(R.string.required_permission_tip_wallet_need_camera),
                confirmText,
                cancelText,
                -1,
                -1)
        )
    }

    private fun showPermissionDeniedDialog(
        confirmText: String,
        cancelText: String,
        scope: ForwardScope,
        deniedList: List<String>
    ) {
        // The message nests three strings: app_name fills permission_camera, which fills
        // fmt_permission_denied. Confirming opens the app's settings page.
        scope.showForwardToSettingsDialog(
            DefaultDialog(requireContext(),
                deniedList,
                getString(R.string.fmt_permission_denied,
                    getString(R.string.permission_camera,
                        getString(R.string.app_name))),
                confirmText,
                cancelText,
                -1,
                -1)
        )
    }

    fun dismissDialog() {
        // Uses the same attach guard as showChoosePhotoDialog, because the dialog lives in
        // childFragmentManager.
        if (isDetached || !isAdded) {
            return
        }
        photoDialog?.let {
            if (it.isShow) {
                it.dismiss()
            }
        }
        // Cleared even when the dialog was not showing, so the next tap builds a fresh instance.
        photoDialog = null
    }

    private fun launchAlbumPicker() {
        val intent = Intent()
        intent.action = Intent.ACTION_PICK
        intent.type = "image/*"
        pickImageLauncher.launch(intent)
    }

    /**
     * Called from onViewCreated, so every later use of takePicture must come after that point or
     * lateinit throws.
     */
    private fun registerTakePictureLauncher() {
        takePicture =
            registerForActivityResult(ActivityResultContracts.TakePicture()) { handleTakePhotoResult(it) }
    }

    /*
        根据参数中的类型和索引获取对应条目
     */
    fun getPhotoItem(): ThirdAppQrCode? {
        // Without arguments there is no item, and onViewCreated closes the activity.
        val bundle = arguments ?: return null
        // Both keys default to 0 when absent.
        val type = bundle.getByte(KEY_TYPE, 0)
        val index = bundle.getByte(KEY_INDEX, 0)
        // findDevice may return null, which onViewCreated treats as no item and closes the screen.
        return viewModel.findDevice(type, index)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here; the fragment manager adds the returned root to the
        // container.
        binding = PhotoPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored before the launcher is registered. A pending camera result is dispatched only
        // once the fragment is started, and handleTakePhotoResult then reads cameraUri.
        savedInstanceState?.getParcelable<Uri>(KEY_CAMERA_URI)?.let { cameraUri = it }
        // Scoped to this fragment, so the view model and its last resultState survive
        // configuration changes and are drawn again when observed.
        viewModel = ViewModelProvider(this)[SendThirdAppQrCodeViewModel::class.java]
        registerTakePictureLauncher()

        // The item must be resolved before any binding, because the screen closes when it is null.
        val item = getPhotoItem()
        if (item == null) {
            activity?.finish()
            return
        } else {
            // Set before the observers and click handlers, so sendQrCode targets this item.
            viewModel.device = item
        }
        binding.nameText.setText(item.nameRes)
        binding.iconView.setImageResource(item.iconRes)

        binding.titleBar.apply {
            // Types 1 and 2 get their own label; any other type keeps the layout's text.
            if (item.type == 1.toByte()) thirdText.setText(R.string.request_album)
            else if (item.type == 2.toByte()) thirdText.setText(R.string.request_scan)
            firstText.setOnClickListener(::onCloseClicked)
        }

        // LiveData hands an existing value to a new observer at once, so a recreated view shows
        // the last parsed QR.
        viewModel.resultState.observe(viewLifecycleOwner, ::observeState)

        binding.qrImage.setOnClickListener(::onChoosePhotoClicked)
        binding.sendButton.setOnClickListener(::onSubmitClicked)
        // Statuses 0 and 1 are observed but change nothing on screen.
        viewModel.qrStatus.observe(viewLifecycleOwner) { state ->
            when (state) {
                0 -> {

                }

                1 -> {

                }

                2 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ToastUtils.showToast(requireContext(), R.string.dial_send_tips)
                    }
                    // Resets the status so a redelivered value of 2 does not finish the activity
                    // again.
                    viewModel.qrStatus.value = 0
                    activity?.finish()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // cameraUri may be null; a null is stored and restores as no URI.
        outState.putParcelable(KEY_CAMERA_URI, cameraUri)
    }

    private fun observeState(state: QrState) {
        when (state.code) {
            // Codes 0 and 1 clear any previous error text; the failure codes set their own text
            // below.
            0, 1 -> {
                binding.statusText.text = ""
            }
        }

        // code 1 carries the QR content to render; 2 to 4 are failure states
        if (state.code == 1) {
            val content = state.content
            // The bitmap is sized from the view's current height, which is 0 if layout has not yet
            // run.
            val bitmap = QrCodeUtil.generateQrCode(content, binding.qrImage.height)
            binding.qrImage.setImageBitmap(bitmap)
        } else {
            // Every code other than 1, including 0, removes any QR drawn before.
            binding.qrImage.setImageBitmap(null)

            // A code outside 0 to 4 leaves statusText as it was.
            when (state.code) {
                2 -> {
                    binding.statusText.setText(R.string.qr_code_error)
                }
                3 -> {
                    binding.statusText.setText(R.string.qr_code_too_long)
                }
                4 -> {
                    binding.statusText.setText(R.string.qr_code_none)
                }
            }
        }
    }
}
