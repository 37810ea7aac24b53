/*
 * Decodes a QR code from a picked image, checks its text against the selected code entry in
 * device, and then sends the accepted text to the watch. onParseUrl writes the outcome into
 * resultState, and sendQrCode reads it back. sendQrCode therefore does nothing until a parse has
 * set state code 1. device is the shared selection: it picks the URL matcher and also the prefix
 * of the image file name.
 */
package unnamed

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jieli.component.utils.HandlerManager
import java.io.File
import java.util.Date
import kotlinx.coroutines.launch

class SendThirdAppQrCodeViewModel : ViewModel() {
    var device: ThirdAppQrCode? = null

    /** 0=idle, 1=url parsed, 3=no url decoded, 4=url does not match the selected code */
    val resultState = DefaultValueLiveData { QrState(0, "") }

    /** 0=none, 1=sending, 2=done */
    val qrStatus = ObservableValue(0)

    /**
     * Picks a matcher from the (type, index) pair, so type 1 with index 2 uses AlipayUrlMatcher.
     * Any pair not listed falls back to FallbackUrlMatcher, and the result is that matcher's
     * verdict on url.
     */
    private fun sendUrlToDevice(pb: ThirdAppQrCode, url: String): Boolean {
        val matcher: UrlMatcher = when {
            pb.type == 1.toByte() && pb.index == 1.toByte() -> WechatPayUrlFilter()
            pb.type == 1.toByte() && pb.index == 2.toByte() -> AlipayUrlMatcher()
            pb.type == 2.toByte() && pb.index == 1.toByte() -> BankCardUrlMatcher()
            pb.type == 2.toByte() && pb.index == 2.toByte() -> DefaultUrlMatcher()
            else -> FallbackUrlMatcher()
        }
        return matcher.matches(url)
    }

    /**
     * Only builds a path such as wallet_yyyyMMdd_HHmmssSSS.jpg and creates no file. The
     * millisecond timestamp keeps names from quick repeated calls apart. Returns null when no
     * directory path resolves.
     */
    fun createQrImageFile(): File? {
        val ctx = AppConfig2.instance.application
        val d = device
        val prefix = when {
            d != null && d.type == 1.toByte() -> "wallet"
            d != null && d.type == 2.toByte() -> "card"
            else -> "pic"
        }
        val timestamp = DateUtil.formatter("yyyyMMdd_HHmmssSSS").format(Date())
        val fileName = "${prefix}_${timestamp}.jpg"

        val path = ImageScaler.resolvePath("钱包_卡包.showChoosePhotoDialog", ctx, "pictures")
        if (path.isNullOrEmpty()) return null

        return File(path + File.separator + fileName)
    }

    /**
     * Type 1 searches WatchFeatureList and type 2 searches OtherAppList, matching on index alone.
     * Any other type, or no entry with that index, gives null.
     */
    fun findDevice(type: Byte, index: Byte): ThirdAppQrCode? {
        return when {
            type == 1.toByte() -> WatchFeatureList.features.firstOrNull { it.index == index }
            type == 2.toByte() -> OtherAppList.features.firstOrNull { it.index == index }
            else -> null
        }
    }

    fun onParseUrl(uri: Uri?) {
        if (uri == null) {
            resultState.value = QrState(3, "")
            return
        }
        viewModelScope.launch {
            val ctx = AppConfig2.instance.application
            // A decoding exception is logged and becomes null, so it ends the same way as an empty
            // result, as state 3.
            val text = try {
                QrCodeUtil.decodeImage(ctx, uri)
            } catch (ex: Exception) {
                Logger.tag("ThirdApp").log(6, "decodeImage ex = $ex")
                null
            }
            Logger.tag("ThirdApp").log(6, "decodeImage result = $text")

            if (text.isNullOrEmpty()) {
                resultState.value = QrState(3, "")
                return@launch
            }

            // With no selected device, any non-empty decoded text is accepted as state 1 without
            // matching.
            val pb = device
            if (pb == null) {
                resultState.value = QrState(1, text)
                return@launch
            }
            if (sendUrlToDevice(pb, text)) {
                resultState.value = QrState(1, text)
            } else {
                resultState.value = QrState(4, "")
            }
        }
    }

    fun sendQrCode() {
        val pb = device ?: return
        val state = resultState.value
        // Only a parse that ended in code 1 carries content, so any other state sends nothing.
        if (state.code != 1) return
        CommandSender.send("发送二维码url给手表", CustomUrlCommand.buildCommand(pb.type, pb.index, state.content))
        qrStatus.value = 1
        // qrStatus becomes 1 at once and 2 after 500 ms on the main handler, whatever the watch
        // replies.
        HandlerManager.getInstance().mainHandler.postDelayed({ qrStatus.value = 2 }, 500)
    }
}
