/*
 * Binding adapters that turn durations and counts into TextView text or visibility. Some take
 * seconds and others milliseconds, and TimeFormatter does the formatting for both. The
 * recording-limit pair splits its input at 0 and at 60000 ms.
 */
package ui.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.timeformat.TimeFormatter
import com.solnero.androidrecorder.R

// 时间格式化绑定适配器
object TimeTextBindingAdapter {

    @BindingAdapter("recordingDurationText")
    @JvmStatic
    fun setSecondsText(view: TextView, seconds: Long) {
        // Whole seconds with a suffix, e.g. 42 gives "42s".
        view.text = "${seconds}s"
    }

    @BindingAdapter("recordingTimeText")
    @JvmStatic
   fun setFormattedCount(view: TextView, count: Float) {
        // toLong truncates toward zero, so 12.9 is formatted as 12 seconds.
        val formattedTime = TimeFormatter.formatDurationSeconds(count.toLong())
        view.text = formattedTime
    }

    @BindingAdapter(
        value = ["playbackProgressDuration", "shouldKeepState"],
        requireAll = false
    )
    @JvmStatic
    fun setVisibilityByDuration(view: TextView, duration: Long, keepState: Boolean) {
        // With keepState set, the duration is ignored: a visible view becomes INVISIBLE and any
        // other state stays. Otherwise only durations over 1000 show the view, so exactly 1000
        // gives GONE. An unset attribute arrives as 0 or false.
        val isShow = if (keepState) {
            if (view.visibility == View.VISIBLE)
                View.INVISIBLE
            else
                view.visibility
        } else {
            if (duration > 1000) View.VISIBLE else View.GONE
        }
        view.visibility = isShow
    }

    @BindingAdapter("playbackDurationText")
    @JvmStatic
    fun setDurationText(view: TextView, duration: Long) {
        // Zero or negative hides the view without clearing its old text.
        if (duration <= 0) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            val formattedDuration = TimeFormatter.formatDurationMillis(duration)
            view.text = formattedDuration
        }
    }

    @JvmStatic
    @BindingAdapter("formattedDurationMillis")
    fun setFormattedDuration(view: TextView, duration: Long) {
        val formattedDuration = TimeFormatter.formatDurationMillis(duration)
        view.text = formattedDuration
    }


    @JvmStatic
    @BindingAdapter("delayHintText")
    fun setScrollDelayHint(view: TextView, delaySeconds: Int) {
        val formatText = view.context.getString(R.string.text_scroll_delay_hint)
        // delaySeconds fills the placeholder of the resource string.
        view.text = String.format(formatText, delaySeconds)
    }

    @JvmStatic
    @BindingAdapter("recordLimitText")
    fun setRecordingLimitText(view: TextView, duration: Long) {
        // Three cases: exactly zero uses the inline literal, 1 to 59999 (and negatives) use the
        // resource, and 60000 or more clears the text.
        val hint = if (duration == 0L) {
            "非会员最多录音"
        } else if (duration < 60000) {
            view.context.getString(R.string.str_non_member_limit)
        } else {
            ""
        }
        view.text = hint
    }

    @JvmStatic
    @BindingAdapter("remainingRecordingText")
    fun setRemainingTimeText(view: TextView, duration: Long) {
        val hint = if (duration == 0L) {
            "1分钟"
        } else if (duration < 60000) {
            // Integer division of the time left under a minute: 45500 gives 14500 / 1000 = 14,
            // shown as "14s"; 59999 gives "0s".
            val remainingSeconds = (60000 - duration) / 1000
            "${remainingSeconds}s"
        } else {
            view.context.getString(R.string.str_just_60)
        }
        view.text = hint
    }
}
