/*
 * Shows short or long toasts from text or a string resource, always on the main thread. Every
 * public method first returns on a null context and then goes through post. post runs the toast at
 * once when already on the main thread, and otherwise queues it on a handler bound to the main
 * looper. The several entry names all route into the same short-toast paths.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Shows toasts from a string resource or a text. A null context shows nothing; calls from a
 * worker thread are posted to the main thread.
 */
object ToastUtils {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun show(context: Context?, resId: Int) {
        showShort(context, resId)
    }

    fun showToast(context: Context?, resId: Int) {
        showShort(context, resId)
    }

    fun showToast(context: Context?, text: CharSequence?) {
        showText(context, text)
    }

    fun showRes(context: Context?, resId: Int) {
        showShort(context, resId)
    }

    fun showTip(context: Context?, resId: Int) {
        showShort(context, resId)
    }

    fun showToastMessage(context: Context?, text: CharSequence?) {
        showText(context, text)
    }

    fun showMessage(context: Context?, text: CharSequence?) {
        showText(context, text)
    }

    fun showText(context: Context?, text: CharSequence?) {
        if (context == null || text.isNullOrEmpty()) return
        post(context) { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
    }

    fun showShort(context: Context?, resId: Int) {
        if (context == null) return
        post(context) { Toast.makeText(it, resId, Toast.LENGTH_SHORT).show() }
    }

    fun showLong(context: Context?, resId: Int) {
        if (context == null) return
        post(context) { Toast.makeText(it, resId, Toast.LENGTH_LONG).show() }
    }

    private fun post(context: Context, block: (Context) -> kotlin.Unit) {
        // On the main thread the toast is made immediately. From any other thread the context
        // stays referenced until the main thread runs the queued block.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block(context)
        } else {
            mainHandler.post { block(context) }
        }
    }
}
