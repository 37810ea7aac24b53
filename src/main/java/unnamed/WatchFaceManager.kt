/*
 * Downloads watch face files with an MD5 check and fetches server-side details for a set of watch
 * faces by UUID. downloadFace hands a DownloadTaskCallback to the downloader, which verifies the
 * finished file and reports either the path or a failure code. queryFacesByUuids sends all UUIDs
 * in one comma-separated request. WatchFaceQueryCallback then marks each returned face, merges
 * them into the repository and notifies the listener. One shared instance and log tag live in the
 * companion.
 */
package unnamed

import android.os.Build
import android.util.Log
import cn.hutool.crypto.SecureUtil
import com.jieli.jl_bt_ota.util.FileUtil
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.face.WatchFaceFile
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

class WatchFaceManager {
	//下载表盘
	fun downloadFace(record: MiviRaDeviceRecord, watchFace: WatchFace, fileUrl: String, downloadFolder: String, fileName: String,
	                 listener: WatchFaceDownloadListener?) {
		Downloader.newBuilder().context(MiviRaSdk.getInstance().application)
			.dir(downloadFolder)
			.fileName(fileName)
			.url(fileUrl)
			.start(DownloadTaskCallback(watchFace, listener, record))
	}

	//根据UUID集合查询表盘详情
	fun queryFacesByUuids(record: MiviRaDeviceRecord?, repo: WatchFaceRepo, faces: List<WatchFace>?,
	                      callback2: WatchFaceQueryListener?) {
		//咨询服务器动态的表盘详情
		val deviceSn = record?.device?.sn
		// Without a device serial number, or with a null or empty face list, no request is made
		// and the listener is never called.
		if (deviceSn.isNullOrEmpty()) {
			return
		} else if (!faces.isNullOrEmpty()) {
			val uuids = faces.joinToString(",", transform = { it.uuid })
			val call = ApiClient.getWatchFaceApi().queryFacesByUuids(uuids)
			call.enqueue(WatchFaceQueryCallback(deviceSn, repo, callback2, record, tag))
		}
	}

	internal class DownloadTaskCallback(private val face: WatchFace, private val listener: WatchFaceDownloadListener?,
	                                    private val record: MiviRaDeviceRecord) : Downloader.Listener() {
		override fun onStart() {
			tag.log(Log.DEBUG, "下载表盘结束")
		}

		override fun onError(e: Throwable?) {
			tag.log(Log.ERROR, "下载异常 : " + e?.message)
			// Download errors report reason -1, while checksum failures in onComplete report -5.
			listener?.onDownloadFailed(record, face, -1)
		}

		override fun onProgress(progress: Long, total: Long) {
		}

		override fun onFinish() {
			tag.log(Log.DEBUG, "开始下载表盘")
		}

		override fun onComplete(result: DownloadInfo?) {
			tag.log(Log.INFO, "表盘下盘完毕 : $result")
			// A null result stops here without notifying the listener.
			result ?: return
			val file = File(result.dirPath, result.fileName)
			var md5Ok = true
			val md5 = face.fileMd5
			val path = file.absolutePath
			try {
				// Faces with no expected MD5 skip the check and count as verified.
				if (!md5.isNullOrEmpty()) {
					val fileMd5 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) SecureUtil.md5(file) else computeMd5(file)
					md5Ok = md5.equals(fileMd5, ignoreCase = true)
				}
			} catch (e: Exception) {
				// A hashing exception is treated like a mismatch, so the file is deleted and -5 is
				// reported.
				md5Ok = false
				tag.log(Log.INFO, "md5检查异常 : " + e.message)
			}
			tag.log(Log.INFO, "-downloadWatch- result = $path, md5检查 : " + if (md5Ok) "通过" else "异常")
			if (md5Ok) {
				listener?.onDownloaded(record, face, path)
			} else {
				FileUtil.deleteFile(file)
				listener?.onDownloadFailed(record, face, -5)
			}
		}

		private fun computeMd5(file: File): String {
			val digest = MessageDigest.getInstance("MD5")
			FileInputStream(file).use { input ->
				val buffer = ByteArray(8192)
				var read = input.read(buffer)
				while (read != -1) {
					digest.update(buffer, 0, read)
					read = input.read(buffer)
				}
			}
			// Each byte becomes two lowercase hex digits, e.g. 0x0a becomes "0a"; the comparison
			// in onComplete ignores case anyway.
			return digest.digest().joinToString("") { "%02x".format(it) }
		}
	}

	private class WatchFaceQueryCallback(private val boundSn: String, private val repo: WatchFaceRepo,
	                                     private val listener: WatchFaceQueryListener?, private val record: MiviRaDeviceRecord?,
	                                     private val tag: Logger) : LoggingCallback<List<WatchFace>?>(tag, "根据uuids查询表盘详情") {
		override fun onSuccess(faces: List<WatchFace>?) {
			tag.log(Log.DEBUG, "$requestName success : $faces")
			// An empty or null response leaves the repository untouched and skips the listener.
			if (!faces.isNullOrEmpty()) {
				faces.forEach {
					val name = it.name
					// Each server face gets a file entry with its name and an empty path, plus
					// localStatus 1. The merge runs before the listener, so the listener sees the
					// updated repository.
					it.watchFile = WatchFaceFile(name, "")
					it.localStatus = 1
					tag.log(Log.DEBUG, "$boundSn --读取到Server表盘-- : $it")
				}
				repo.mergeWatchFaceDetails(faces)
				listener?.onFacesLoaded(record, repo)
			}
		}
	}

	interface WatchFaceDownloadListener {
		fun onDownloaded(record: MiviRaDeviceRecord, face: WatchFace, watchPath: String)
		fun onDownloadFailed(record: MiviRaDeviceRecord, face: WatchFace, reason: Int)
	}

	interface WatchFaceQueryListener {
		fun onFacesLoaded(record: MiviRaDeviceRecord?, repo: WatchFaceRepo)
	}

	companion object {
		@JvmField
		val instance = WatchFaceManager()
		private val tag = LogUtil.createTag("FaceQuery")
	}
}
