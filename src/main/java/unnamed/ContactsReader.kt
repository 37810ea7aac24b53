/*
 * Runs as one scheduled sync step that reads the watch's contacts into a cache file through the
 * jl_rcsp ReadContactsTask and relays each task callback to the given ContactsListener. On cancel,
 * error and finish, the caller's listener is notified first and then finishListener, so the
 * scheduler learns the step ended whatever the outcome. Begin and progress are only relayed. If
 * setting up the read throws, start logs the exception and still calls finishListener.
 */
package unnamed

import com.jieli.jl_rcsp.task.TaskListener
import com.jieli.jl_rcsp.task.contacts.DeviceContacts
import com.jieli.jl_rcsp.task.contacts.ReadContactsTask
import java.io.File
import java.util.ArrayList

class ContactsReader(
    finishListener: FinishListener,
    private val readTaskListener: ContactsListener,
) : ScheduledSyncTask(finishListener) {

    override fun name() = "读取手表的联系人"

    override fun start() {
        try {
            readContacts()
        } catch (e: Exception) {
            Logger.tag("Contact").log(6, "读取联系人异常 : ", e)
            finishListener.onFinish()
        }
    }


    fun readContacts() {
        //存储路径
        val context = MiviRaSdk.Companion.getInstance().getContext()
        // The task writes its output to read_call.txt under the app's external cache directory.
        val filePath = File(context.externalCacheDir, "read_call.txt").absolutePath
        val rq = RcspManager.getInstance()
        // A null RcspManager instance throws at the !! here, and start catches that.
        val task: ReadContactsTask = ReadContactsTask(rq!!, filePath)
        task.setListener(object : TaskListener {
            override fun onBegin() {
                readTaskListener.onBegin()
            }

            override fun onCancel(reason: Int) {
                readTaskListener.onCancel(reason)
                finishListener.onFinish()
            }

            override fun onError(code: Int, message: String?) {
                // A null message is passed on as an empty string, because the listener takes a
                // non-null String.
                readTaskListener.onError(code, message ?: "")
                finishListener.onFinish()
            }

            override fun onFinish() {
                // A null list and an empty list both become a new empty ArrayList.
                val contacts = task.contacts?.ifEmpty { null } ?: ArrayList()
                readTaskListener.onFinish(contacts)
                finishListener.onFinish()
            }

            override fun onProgress(progress: Int) {
                readTaskListener.onProgress(progress)
            }
        })
        task.start()
    }

    interface ContactsListener {
        fun onBegin()
        fun onCancel(reason: Int)
        fun onError(code: Int, message: String)
        fun onFinish(contact: List<DeviceContacts>)
        fun onProgress(progress: Int)
    }

}
