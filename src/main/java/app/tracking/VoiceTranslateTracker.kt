/*
 * Records a voice-translate run as a file event. For VIP users under the time limit it also
 * records a TTS event. Both take durationMs divided by 1000 with integer truncation, so 4999 ms is
 * reported as 4.
 */
package app.tracking

import android.content.Context
import app.prefs3.AppSettings
import app.prefs3.UserSession
import com.solnero.androidrecorder.R
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import java.io.File

class VoiceTranslateTracker {

    /**
     * The name is fixed at construction, so every call on one instance reports the same file. Size
     * and extension are read from it each time an event is tracked.
     */
    private val outputFile = File("", System.currentTimeMillis().toString() + ".mp3")

    fun trackVoiceTranslate(context: Context, durationMs: Int, result: HdTaskResult) {
        context.trackFileEvent(
            R.string.statistic_voice_translate,
            R.string.speed_tone_change,
            HdIO.Input,
            outputFile,
            durationMs / 1000,
            result
        )

        // The TTS event is sent only when both checks pass. Other sessions get only the file
        // event.
        if (UserSession.getInstance().isVip() && !AppSettings.getInstance().isTimeLimitReached(0L)) {
            val action = context.getString(R.string.statistic_limit_name)
            val name = context.getString(R.string.statistic_voice_translate)
            context.trackTtsEvent(action, name, durationMs / 1000)
        }
    }
}
