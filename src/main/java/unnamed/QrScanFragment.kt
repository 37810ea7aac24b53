/*
 * Scans QR and other barcodes, either live through a camera manager or from an image picked in the
 * gallery, and routes the decoded text to another screen. onViewCreated builds the scan config
 * first, since the scan view and camera manager both read that lateinit field. It then wires the
 * action menu and camera callback, and starts the preview once the camera permission is granted.
 * Camera results and picked images both end in handleScanResult. It matches two fixed links, which
 * need the watch system to be ready, or reads an http URL for a Bluetooth address and name before
 * opening the connect screen.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.PreviewView
import androidx.lifecycle.lifecycleScope
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.jieli.bluetooth_connect.bean.ble.BleScanMessage
import com.jieli.bluetooth_connect.util.BluetoothUtil
import com.jieli.bluetooth_connect.util.ConnectUtil
import com.jieli.healthaide.ui.ContentActivity
import com.jieli.jl_rcsp.util.JL_Log
import com.mlkit.qrcode.view.ScanActionMenuView
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class QrScanFragment : BaseFragment() {

    private lateinit var binding: QrScanBinding
    /**
     * True only between startScanning and stopScanning; both check it, so repeated calls do
     * nothing and the menu toggle knows which one to call.
     */
    private var scanning = false
    /**
     * Built in onViewCreated and shared by the viewfinder, the action menu and the camera manager;
     * any use before onViewCreated throws.
     */
    private lateinit var mScanConfig: ScanConfig
    private lateinit var cameraManager: CameraManager
    /**
     * Toasts are posted here so they run on the main looper whatever thread calls handleScanResult
     * or handleDeviceUrl.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val logger = Logger.create("QrScan")


    /**
     * Registered as a field so it exists before the fragment starts. Only a RESULT_OK result
     * carrying an intent reaches decodeImage; a cancelled pick is ignored.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result ?: return@registerForActivityResult
        val resultIntent = result.data
        logger.d("pickQrcodeLauncher resultIntent = $resultIntent")
        if (result.resultCode == Activity.RESULT_OK && resultIntent != null) {
            decodeImage(resultIntent)
        }
    }

    private fun initScanView() {
        binding.previewView.scaleType = PreviewView.ScaleType.FILL_CENTER
        // Back finishes the whole host activity, not just this fragment.
        binding.scanActionMenu.setOnScanActionMenuListener(object :
            ScanActionMenuView.OnScanActionMenuListener {
            override fun onBackClick() {
                activity?.finish()
            }

            override fun onPickImageClick() {
                openImagePicker()
            }

            override fun onScanToggleClick() {
                if (scanning) stopScanning()
                else startScanning()
            }
        })
        binding.viewfinderView.setScanConfig(mScanConfig)
        binding.scanActionMenu.setup(mScanConfig, null)
    }

    private fun startScanning() {
        if (!scanning) {
            scanning = true
            binding.scanActionMenu.startAnimation()
            cameraManager.startScan()

        }
    }

    private fun stopScanning() {
        if (scanning) {
            scanning = false
            binding.scanActionMenu.stopAnimation()
            cameraManager.stopScan()
        }
    }

    /** The preview needs the camera: it is asked for first, as the app's other camera screens do. */
    private fun startCameraPreview() {
        // If the camera is denied, the preview never starts and no message is shown.
        PermissionX.init(this).permissions(Manifest.permission.CAMERA)
            .request { allGranted, _, _ -> if (allGranted) cameraManager.startPreview() }
    }

    private fun openImagePicker() {
        val intent = Intent()
        intent.action = Intent.ACTION_PICK
        intent.type = "image/*"
        // If no app can handle an image pick, the picker is not launched and the tap does nothing.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            pickImageLauncher.launch(intent)
        }
    }

    private fun initCameraManager() {
        cameraManager = CameraManager.getInstance(requireActivity(), binding.previewView)
        cameraManager.setScanConfig(mScanConfig)
        cameraManager.setScanCallback(object : ScanCallback {
            override fun onScanResult(bitmap: Bitmap?, barcodes: MutableList<Barcode>?) {
                // Every barcode is logged, but only the first one's displayValue is handled. If
                // that value is null, nothing is handled even when later barcodes have text.
                if (barcodes.isNullOrEmpty()) {
                    logger.e("得到扫码结果 > empty")
                } else {
                    for (barcode in barcodes) {
                        logger.d("得到扫码结果 > ${barcode.displayValue}")
                    }
                    val qrCode = barcodes.getOrNull(0)?.displayValue
                    if (qrCode != null) handleScanResult(qrCode)
                }
            }

        })

    }

    /**
     * Returns quietly when the fragment is detached or the page name is null or empty.
     */
    fun openContentActivity(page: String?, args: Bundle? = null) {
        val hostContext = context ?: return
        if (page.isNullOrEmpty()) return
        ContentActivity.startContentActivity(hostContext, page, args)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = QrScanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // cameraManager is set in onViewCreated, so this assumes the view got that far.
        cameraManager.release()
    }

    override fun onPause() {
        super.onPause()
        // Scanning stops on pause and is not restarted on resume; the user must toggle it again.
        stopScanning()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added to the host window and not cleared here, so it lasts as long as that window.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mScanConfig = ScanConfig.Builder().setTitle(getString(StringRes.scanTitle)).builder()
        initScanView()
        initCameraManager()
        startCameraPreview()
    }

    /**
     * Wraps the ML Kit task in a coroutine, reading the bitmap with rotation 0 and all formats
     * allowed. No barcodes, or barcodes with only null values, resume with an exception. Otherwise
     * it returns the first non-null value; for values [null, "abc"] it returns "abc".
     */
    suspend fun decodeImage(bitmap: Bitmap): String = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            val image = InputImage.fromBitmap(bitmap, 0)
            val options = BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
                .build()
            val scanner = BarcodeScanning.getClient(options)
            scanner.process(image).addOnSuccessListener { barcodes ->
                if (barcodes.isNullOrEmpty()) {
                    continuation.resumeWithException(Exception("decode barcodes.size is $barcodes"))
                } else {
                    val result = barcodes.map { barcode ->
                        barcode.displayValue
                    }.filterNotNull()
                    if (result.isNotEmpty()) {
                        continuation.resume(result.first())
                    } else {
                        continuation.resumeWithException(Exception("parse result is empty"))
                    }

                }

            }.addOnFailureListener { exception ->
                continuation.resumeWithException(exception)
            }


        }
    }

    fun decodeImage(resultIntent: Intent?) {
        val data = resultIntent?.data ?: return
        // Tied to the fragment lifecycle, so the work is cancelled when the fragment is destroyed.
        // A bitmap that fails to load, a decode failure and any other exception are only logged,
        // and the user sees nothing.
        lifecycleScope.launch {
            try {
                val decodeAbleBitmap = withContext(Dispatchers.IO) {
                    BitmapUtils.loadBitmap(requireContext(), data)
                }
                if (decodeAbleBitmap == null) {
                    logger.e("decodeAbleBitmap is null")
                    return@launch
                }
                val qrcodeResult = decodeImage(decodeAbleBitmap)
                logger.d("qrcodeResult = $qrcodeResult")
                handleScanResult(qrcodeResult)
            } catch (e: Exception) {
                logger.e("解析二维码异常 : ${e.message}")
            }
        }
    }

    /**
     * Links match exactly, case included. Other text is passed on only if it begins with "http",
     * and anything else is dropped silently.
     */
    fun handleScanResult(qrResult: String) {
        logger.d("扫描二维码的结果 : $qrResult")
        val hostActivity = activity ?: return
        if (TextUtils.equals(qrResult, "mivira://watch_func/card_holder")) {
            // When the watch system is not ready, a toast is shown and the scanner stays open.
            if (WatchManager.getInstance().isWatchSystemOk) {
                openContentActivity(CardHolderFragment::class.java.canonicalName)
                // Finishing after the launch keeps Back from returning to the scanner.
                hostActivity.finish()
            } else {
                mainHandler.post {
                    ToastUtils.showToast(hostActivity, StringRes.watchNotConnected)
                }
            }
        } else if (TextUtils.equals(qrResult, "mivira://watch_func/wallet")) {
            if (WatchManager.getInstance().isWatchSystemOk) {
                openContentActivity(WalletFragment::class.java.canonicalName)
                hostActivity.finish()
            } else {
                mainHandler.post {
                    ToastUtils.showToast(hostActivity, StringRes.watchNotConnected)
                }
            }
        } else if (qrResult.startsWith("http")) {
            handleDeviceUrl(qrResult)
        }

    }

    // Device QR codes are URLs carrying the Bluetooth address and name as query parameters
    @SuppressLint("MissingPermission")
    fun handleDeviceUrl(qrResult: String) {
        var edrAddr: String?
        var deviceName: String?
        try {
            val url = qrResult.toHttpUrl()
            edrAddr = url.queryParameter("edrAddr")
            deviceName = url.queryParameter("name")
            logger.d("mac = $edrAddr, btName = $deviceName")
            if (edrAddr.isNullOrEmpty() || deviceName.isNullOrEmpty()) {
                throw RuntimeException("非Acme连接设备二维码")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            JL_Log.w(tag, "Not valid content: $qrResult")
            logger.d("invalid qrcode")
            mainHandler.post {
                val msg = e.message ?: ""
                // By the time the post runs, the fragment may be detached; in that case no toast
                // is shown.
                val hostContext = context ?: return@post
                if (msg.isNotEmpty()) {
                    ToastUtils.showMessage(hostContext, msg)
                }
            }
            return
        }
        // The non-null assertions hold because the catch returns, and the try only completes when
        // both values are non-empty.
        DeviceProxyRepository.saveDevice(edrAddr!!, deviceName!!)
        val hostActivity = activity ?: return
        // device may be null here, and it is still put in the bundle as null.
        val device = BluetoothUtil.getRemoteDevice(hostActivity, edrAddr)
        val message = BleScanMessage()
        // deviceType is set only when there is a device and connect permission; otherwise the
        // message keeps its default type.
        if (device != null && ConnectUtil.isHasConnectPermission(hostActivity)) {
            message.deviceType = device.type
        }
        message.edrAddr = edrAddr
        message.connectWay = 0
        val args = Bundle()
        args.putParcelable("connect_dev", device)
        args.putSerializable("connect_ble_msg", message)
        openContentActivity(ConnectDeviceFragment::class.java.canonicalName, args)
        hostActivity.finish()

    }
}
