package notification

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Intents that lead to the system's notification settings of this app.
 */
object NotificationHelper {
    object StorageIntentProvider {
        /**
         * The app's own notification settings page; it needs Android 8.0 or later (see
         * DeviceInfoUtils.canOpenNotificationSettings).
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            return intent
        }
    }

    /** Opens the app's own notification settings page (Android 8.0 or later). */
    @JvmStatic
    fun openNotificationSettings(context: Context) {
        context.startActivity(StorageIntentProvider.createIntent(context))
    }
}
