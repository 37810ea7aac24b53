/*
 * Controls playback in another app's media session through a single active MediaController. The
 * connect and disconnect methods manage that controller and its callback, keyed by package name.
 * The callback logs session events and records whether playback is running. Transport actions go
 * through runWithController, which checks permissions and whether a controller exists, then
 * reports an outcome code. The volume actions call the controller directly.
 */
package unnamed

import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Bundle
import kotlin.Unit

object MediaControlManager {
    private val tag = Logger.forTag("MusicController")
    /**
     * Holds the package name paired with its controller; it is null until connect runs and becomes
     * null again after a matching disconnect.
     */
    private var activeController: Pair<String, MediaController>? = null
    /**
     * Holds the last playback state seen by the callback. It stays false until a state arrives, so
     * the first toggle plays.
     */
    private var isPlaying: Boolean = false

    private val callback: MediaController.Callback = object : MediaController.Callback() {
        override fun onAudioInfoChanged(info: MediaController.PlaybackInfo?) {
            super.onAudioInfoChanged(info)
            tag.log(3, "onAudioInfoChanged : $info")
        }

        override fun onExtrasChanged(extras: Bundle?) {
            super.onExtrasChanged(extras)
            tag.log(3, "onExtrasChanged : $extras")
        }

        override fun onMetadataChanged(metadata: MediaMetadata?) {
            super.onMetadataChanged(metadata)
            tag.log(3, "onMetadataChanged : $metadata")
        }

        override fun onPlaybackStateChanged(state: PlaybackState?) {
            super.onPlaybackStateChanged(state)
            tag.log(3, "onPlaybackStateChanged : $state")
            // Only a non-null state updates the flag, and any state other than playing, such as
            // paused or buffering, counts as not playing.
            state?.let {
                isPlaying = it.state == PlaybackState.STATE_PLAYING
            }
        }

        override fun onQueueChanged(queue: MutableList<MediaSession.QueueItem>?) {
            super.onQueueChanged(queue)
            tag.log(3, "onQueueChanged : $queue")
        }

        override fun onQueueTitleChanged(title: CharSequence?) {
            super.onQueueTitleChanged(title)
            tag.log(3, "onQueueTitleChanged : $title")
        }

        override fun onSessionDestroyed() {
            super.onSessionDestroyed()
            tag.log(3, "onSessionDestroyed")
        }

        override fun onSessionEvent(event: String, extras: Bundle?) {
            super.onSessionEvent(event, extras)
            tag.log(3, "onSessionEvent : $event : $extras")
        }
    }

    // 权限齐全时对当前控制器执行操作，并上报结果
    private fun runWithController(action: (MediaController.() -> Unit)) {
        val app = MiviRaSdk.nesComponent.application
        val access: Boolean = NotificationListenerUtils.isEnabled(app)
        val background: Boolean = BatteryOptimizationUtils.isIgnoring(app)
        // Both checks must pass. Permissions are checked before the controller, so code 1 is
        // reported ahead of code 2 when both would fail.
        if (!(access && background)) {
            CommandSender.report("控制音乐Failed-无权限", VpCtrlMusic.build(1))
            return
        }
        val controller: MediaController = activeController?.second ?: run {
            CommandSender.report("控制音乐Failed-Null", VpCtrlMusic.build(2))
            return
        }
        // Code 0 is reported only when the action returns normally; if it throws, code 3 is
        // reported with the exception message.
        try {
            action(controller)
            CommandSender.report("控制音乐OK", VpCtrlMusic.build(0))
        } catch (e: Exception) {
            CommandSender.report("控制音乐Failed-${e.message}", VpCtrlMusic.build(3))
        }
    }

    /**
     * 初始化音乐控制器
     * */
    fun connect(packageName: String, mediaToken: MediaSession.Token) {
        // A non-empty package name that matches the current one is ignored, even when the token
        // differs. An empty package name always replaces the controller.
        if (packageName.isNotEmpty() && packageName.contentEquals(activeController?.first ?: "")) {
            return
        }
        val app = MiviRaSdk.nesComponent.application
        val mediaController = MediaController(app, mediaToken)
        // The previous controller's callback is unregistered before it is replaced.
        activeController?.second?.unregisterCallback(callback)
        activeController = Pair(packageName, mediaController)
        tag.log(3, "初始化音乐控制器 : $activeController")
        mediaController.registerCallback(callback)
    }

    fun disconnect(packageName: String) {
        // Only a non-empty name that matches the active package clears the controller; any other
        // name is ignored.
        if (packageName.isNotEmpty() && packageName.contentEquals(activeController?.first ?: "")) {
            activeController?.second?.unregisterCallback(callback)
            activeController = null
            tag.log(3, "销毁音乐控制器 : $packageName")
        }
    }

    fun togglePlaypause() {
        runWithController {
            this@MediaControlManager.tag.log(3, "Pause : $activeController")
            // The choice between pause and play follows the last state delivered to the callback,
            // not a fresh query of the session.
            if (isPlaying) transportControls.pause() else transportControls.play()
        }
    }

    fun skipPrev() {
        runWithController {
            this@MediaControlManager.tag.log(3, "Prev : $activeController")
            transportControls.skipToPrevious()
        }
    }

    fun skipNext() {
        runWithController {
            this@MediaControlManager.tag.log(3, "Next : $activeController")
            transportControls.skipToNext()
        }
    }

    fun volumeUp() {
        // Unlike the transport actions, volume changes skip the permission check and report
        // nothing, and they do nothing when there is no controller.
        activeController?.second?.let {
            tag.log(3, "adjustVolume Raise : $activeController")
            it.adjustVolume(AudioManager.ADJUST_RAISE, 0)
        }
    }

    fun volumeDown() {
        activeController?.second?.let {
            tag.log(3, "adjustVolume Lower : $activeController")
            it.adjustVolume(AudioManager.ADJUST_LOWER, 0)
        }
    }

    /**
     * This is an alias of togglePlaypause, as is togglePlayback.
     */
    fun resumeOrPause() = togglePlaypause()

    fun togglePlayback() = togglePlaypause()
}
