/*
 * Plays a four-step countdown in one image whose picture and size follow a single ValueAnimator,
 * then opens RunningFragment with the same arguments. The animated value's integer part picks the
 * frame and its fractional part the scale. The listener records the last frame shown and whether a
 * cancel happened, and onAnimationEnd uses both to decide whether to move on. Lifecycle callbacks
 * pause, resume and cancel the animator, so tearing down the view stops it without navigating.
 */
package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.media.SoundPool
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jieli.healthaide.ui.ContentActivity
import com.jieli.jl_rcsp.util.JL_Log

class CountdownFragment : BaseViewModelFragment() {

    private var animator: ValueAnimator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Paints the parent container, not the returned view, with the countdown background.
        container?.setBackgroundColor(resources.getColor(ColorIds.countdownBackground))

        val imageView = ImageView(requireContext()).apply {
            // Constraining all four sides to the parent (id 0) centres the image.
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topToTop = 0
                startToStart = 0
                endToEnd = 0
                bottomToBottom = 0
            }
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        // Index n shows during the n-th second of the animation, so the start image comes last.
        val resIds = intArrayOf(
            ImageRes.countdownThree,
            ImageRes.countdownTwo,
            ImageRes.countdownOne,
            ImageRes.countdownStart,
        )
        AppSettings.instance().config.load()
        val sounds: IntArray? = null
        val soundPool: SoundPool? = null

        val listener = object : CountdownListener() {

            // Starts at -1 so the first update, frame 0, counts as a change and sets the image.
            var currentFrame = -1
            // Set on cancel, for example from onDestroyView. Android still calls onAnimationEnd
            // afterwards, and that call reads this flag.
            var cancelled = false

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                cancelled = true
            }

            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue
                if (value is Float) {
                    // Truncation picks the frame: 2.4 gives frame 2, the third image.
                    val frame = value.toInt()
                    if (frame != currentFrame) {
                        currentFrame = frame
                        imageView.setImageResource(resIds[frame])
                        soundPool?.let { pool ->
                            sounds?.let {
                                pool.play(it[currentFrame], 1f, 1f, 0, 0, 1f)
                            }
                        }
                    }
                    // The fractional part grows from 0 towards 1 within each second, so every
                    // image zooms in from nothing; at 2.4 the scale is 0.4.
                    val scale = value - currentFrame
                    imageView.scaleX = scale
                    imageView.scaleY = scale
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                soundPool?.release()
                // The next page opens only if the last frame was reached without cancelling.
                if (!cancelled && currentFrame >= resIds.size - 1) {
                    navigateToNext()
                }
            }
        }

        // Ending at 3.99 rather than 4 keeps toInt() within 0..3, so resIds[frame] stays in range.
        // Over 4000 ms each frame lasts about one second.
        animator = ValueAnimator.ofFloat(0F, 3.99F).apply {
            interpolator = LinearInterpolator()
            duration = 4000L
            // The same object receives the per-frame updates and the start, end and cancel events.
            addUpdateListener(listener)
            addListener(listener)
        }
        // The isStarted guard in startAnimator stops a second call from restarting the countdown
        // at frame 0.
        startAnimator()

        return imageView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        animator?.cancel()
    }

    abstract class CountdownListener : ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        /**
         * Set on start so the end log shows the real elapsed time, which pauses lengthen.
         */
        private var startTimeMillis = 0L

        override fun onAnimationStart(animation: Animator) {
            startTimeMillis = System.currentTimeMillis()
        }

        override fun onAnimationEnd(animation: Animator) {
            JL_Log.d(
                "sen",
                "sportsCountdown take time = ${System.currentTimeMillis() - startTimeMillis}"
            )
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing keeps the current frame, and onResume continues from it.
        animator?.pause()
    }

    override fun onResume() {
        super.onResume()
        animator?.resume()
    }

    fun startAnimator() {
        animator?.apply {
            if (!isStarted) start()
        }
    }

    fun navigateToNext() {
        // Does nothing once the fragment is detached from its activity.
        val activity = activity ?: return

        // Passes on this fragment's arguments, including RUNNING_TYPE from start().
        ContentActivity.startContentActivity(
            activity,
            RunningFragment::class.java.canonicalName,
            arguments
        )
        // Finishing the activity means going back does not return to the countdown.
        activity.finish()
    }

    companion object {
        /**
         * The type is stored as RUNNING_TYPE and travels through the countdown to RunningFragment.
         */
        fun start(context: Context, type: Int) {
            val args = Bundle().apply {
                putInt("RUNNING_TYPE", type)
            }
            ContentActivity.startContentActivity(
                context,
                CountdownFragment::class.java.canonicalName,
                args
            )
        }
    }
}
