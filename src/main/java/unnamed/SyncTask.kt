/*
 * Copies files of one device file type into local storage and skips those already stored. start
 * checks that the device is connected and not in OTA, then launches a coroutine that lists the
 * files and reads each one's header. It asks isExists whether the file is present and only then
 * reads the whole file for saveToDb. Each read helper wraps a listener-driven device task as a
 * suspend call that resumes with an empty result on error. finishListener.onFinish is called on
 * each early return, from the exception handler and after the loop.
 */
package unnamed

import android.util.Log
import com.jieli.jl_rcsp.task.SimpleTaskListener
import com.jieli.jl_rcsp.task.smallfile.QueryFileTask
import com.jieli.jl_rcsp.task.smallfile.ReadFileTask
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 小文件同步任务
 * @param type 文件类型
 * @param desc 描述
 * @param finishListener 完成监听
 */
abstract class SyncTask(
    private val type: Byte,
    val desc: String,
    finishListener: FinishListener
) : SyncTaskBase(finishListener) {
    /**
     * Including desc in the tag separates the log output of each subclass.
     */
    private val tag = "SyncTask/$desc"
    val logger = Logger.getLogger(tag)
    /**
     * MainScope runs the coroutine from start on the main dispatcher, and its SupervisorJob keeps
     * one failed launch from cancelling later ones.
     */
    private val scope = MainScope()

    /**
     * 读取内容
     */
    private suspend fun readContent(file: QueryFileTask.File): ByteArray =
        withContext(Dispatchers.Main) {
            // Suspends until a listener callback resumes it; each resume is guarded by isActive,
            // so a callback after cancellation or a second callback is ignored.
            suspendCancellableCoroutine { cont ->
                val startTime = System.currentTimeMillis()
                // Passes file.size where readHeader passes 30.
                val task = ReadFileTask(
                    device,
                    ReadFileTask.Param(file.type, file.id, file.size, 0)
                )
                task.listener = object : SimpleTaskListener() {
                    override fun onError(code: Int, msg: String) {
                        super.onError(code, msg)
                        logger.log(
                            Log.WARN,
                            "$desc--Content--onError-- : type = ${file.type}, id = ${file.id}, code = $code, msg = $msg"
                        )
                        // An error yields an empty array, which start still hands to saveToDb.
                        if (cont.isActive) cont.resume(ByteArray(0))
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // Measured from task creation, so it covers the whole read.
                        val duration = System.currentTimeMillis() - startTime
                        logger.log(
                            Log.DEBUG,
                            "$desc--Content--Finish-- : type = ${file.type}, id = ${file.id}, 用时 $duration ms"
                        )
                        val data = task.readData ?: ByteArray(0)
                        if (cont.isActive) cont.resume(data)
                    }
                }
                // Started only after the listener is attached, so no callback is lost.
                task.start()
            }
        }

    /**
     * 读取列表
     */
    private suspend fun readFileList(): List<QueryFileTask.File> {
        // Device tasks are created and started on the main thread regardless of the caller's
        // dispatcher.
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { cont ->
                val task = QueryFileTask(device, QueryFileTask.Param(type))
                task.listener = object : SimpleTaskListener() {
                    override fun onError(code: Int, msg: String) {
                        super.onError(code, msg)
                        logger.log(Log.WARN, "$desc--获取列表失败-- code = $code, msg = $msg")
                        // An empty list on error makes start finish without reading any file, the
                        // same as when the device has none.
                        if (cont.isActive) cont.resume(ArrayList())
                    }

                    override fun onFinish() {
                        super.onFinish()
                        val files = task.files ?: ArrayList()
                        logger.log(Log.INFO, "$desc--获取文件列表成功-- size=${files.size}")
                        for (file in files) {
                            logger.log(Log.DEBUG, "file : $file")
                        }
                        if (cont.isActive) cont.resume(files)
                    }
                }
                task.start()
            }
        }
    }

    /**
     * 读取头信息
     */
    private suspend fun readHeader(file: QueryFileTask.File): ByteArray {
        return withContext(Dispatchers.Main) {
            // Reads only the leading header bytes, so isExists can reject a stored file before its
            // full content is fetched.
            suspendCancellableCoroutine { cont ->
                val task = ReadFileTask(
                    device,
                    ReadFileTask.Param(file.type, file.id, 30, 0)
                )
                task.listener = object : SimpleTaskListener() {
                    override fun onError(code: Int, msg: String) {
                        super.onError(code, msg)
                        logger.log(
                            Log.WARN,
                            "$desc--Header--onError-- : type = ${file.type}, id = ${file.id}, code = $code, msg = $msg"
                        )
                        // An empty header makes start skip this file entirely.
                        if (cont.isActive) cont.resume(ByteArray(0))
                    }

                    override fun onFinish() {
                        super.onFinish()
                        logger.log(Log.DEBUG, "$desc--Header--Finish-- : type = ${file.type}, id = ${file.id}")
                        val data = task.readData ?: ByteArray(0)
                        if (cont.isActive) cont.resume(data)
                    }
                }
                task.start()
            }
        }
    }

    /**
     * Receives the header bytes from readHeader, not the full content; an exception here makes
     * start skip the file.
     */
    abstract fun isExists(date: ByteArray): Boolean

    /**
     * Receives the bytes from readContent, which may be empty after a read error; exceptions are
     * logged and the loop moves on.
     */
    abstract fun saveToDb(data: ByteArray)

    /**
     * Called once after the loop when the list was non-empty, even if every file was skipped; not
     * called when no files were listed.
     */
    open fun onParseDone() {}

    override fun start() {
        if (!device.isConnected) {
            Logger.log(Log.ERROR, "读取手表数据时发现手表未连接")
            finishListener.onFinish()
            return
        }
        if (device.isOtaInProgress) {
            logger.log(Log.INFO, "start : device's ota is in progress.")
            finishListener.onFinish()
            return
        }
        // Handles exceptions that escape the coroutine body, logs the message or "unknown" when it
        // is null or empty, and still calls onFinish so the listener is not left waiting.
        scope.launch(object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
                var msg = if (exception.message == null) "" else exception.message!!
                if (msg.isEmpty()) msg = "unknown"
                logger.log(Log.ERROR, "读取JieLiSmallFile异常 : $msg")
                finishListener.onFinish()
            }
        }) {
            // 读列表
            val files = readFileList()

            if (files.isEmpty()) {
                finishListener.onFinish()
                return@launch
            }

            // 依次读每个文件内容始
            for (file in files) {
                // 读头
                val header = readHeader(file)
                if (header.isEmpty()) {
                    continue
                }
                try {
                    if (isExists(header)) {
                        logger.log(Log.WARN, "-------------------本地数据库存在----------- -----file id = ${file.id}")
                        // 继续读下一个
                        continue
                    }
                } catch (e: Exception) {
                    logger.e(Log.ERROR, "${desc}check exists exception", e)
                    continue
                }

                // 读内容
                val content = readContent(file)
                try {
                    saveToDb(content)
                } catch (e: Exception) {
                    logger.e(Log.ERROR, "${desc}save db exception", e)
                    // 继续读下一个
                }
            }
            // 处理同步完毕
            try {
                onParseDone()
            } catch (e: Exception) {
                logger.e(Log.ERROR, "${desc}onParseDone exception", e)
            }

            // Reached after onParseDone whether or not it threw.
            finishListener.onFinish()
        }
    }
}
