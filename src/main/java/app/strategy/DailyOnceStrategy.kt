package app.strategy

import app.prefs3.AppContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Triggers on the first call of each calendar day and then not again that day; the day of the last
 * trigger is kept in the app's preferences, so a restart the same day does not trigger again.
 */
class DailyOnceStrategy(private val key: String = "key.strategy.daily.once") : TriggerStrategy {

    override fun shouldTrigger(): Boolean {
        val prefs = AppContext.context.getSharedPreferences("strategy", android.content.Context.MODE_PRIVATE)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        if (prefs.getString(key, "") == today) {
            return false
        }
        prefs.edit().putString(key, today).apply()
        return true
    }
}
