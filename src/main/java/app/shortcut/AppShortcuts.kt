/*
 * Builds the app's four launcher shortcuts and installs them as the dynamic shortcut set.
 * refreshShortcuts is the only public entry point. On API 25 and later it builds a main shortcut
 * whose target depends on coupon and VIP state, plus three fixed shortcuts. Each shortcut intent
 * carries the key.start.from.shortCut extra that trackShortcutClick reads to log the launch.
 * Shortcuts with several intents put MainActivity, with a fixed action, first, so it sits beneath
 * the target screen in the back stack.
 */
package app.shortcut

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.RequiresApi
import app.pay.PayDataUtil
import app.prefs3.UserSession
import channel.ChannelChecks
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.buy.activity.PayLocalActivity
import com.solnero.androidrecorder.module.file.activity.GoogleImportAudioActivity
import com.solnero.androidrecorder.module.file.activity.ImportAudioActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.record.activity.RecordAndTranslatingActivity
import com.solnero.androidrecorder.module.record.activity.translate.TranslateActivity

object AppShortcuts {

    @JvmStatic
    fun refreshShortcuts(activity: Activity?) {
        // ShortcutManager and ShortcutInfo exist only from API 25, so older devices and a null
        // activity get no shortcuts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            activity?.let { setupDynamicShortcuts(it) }
        }
    }

    private fun createMainIntent(context: Context): Intent {
        return Intent(context, MainActivity::class.java).apply {
            action = "com.hd.touch3d.BACK"
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun createShortcut(
        context: Context,
        id: String,
        labelRes: Int,
        iconRes: Int,
        targetActivity: Class<out Activity>
    ): ShortcutInfo {
        val targetIntent = Intent(context, targetActivity).apply {
            action = Intent.ACTION_VIEW
            putExtra("key.start.from.shortCut", true)
        }
        // The last intent in the array is the one launched, so the target opens with MainActivity
        // beneath it when the user goes back. The short and long labels share one string.
        return ShortcutInfo.Builder(context, id)
            .setShortLabel(context.getString(labelRes))
            .setLongLabel(context.getString(labelRes))
            .setIcon(Icon.createWithResource(context, iconRes))
            .setIntents(arrayOf(createMainIntent(context), targetIntent))
            .build()
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun createShortcutFromProvider(
        context: Context,
        id: String,
        labelRes: Int,
        iconRes: Int,
        targetActivityProvider: () -> Class<out Activity>
    ): ShortcutInfo {
        // The provider runs on each build, so the target is chosen anew at every refresh rather
        // than fixed once.
        val targetActivity = targetActivityProvider()
        return createShortcut(context, id, labelRes, iconRes, targetActivity)
    }

    private fun createShortcutIntent(context: Context, hasPayCoupon: Boolean): Intent {
        // Example: a user with a coupon or VIP status is sent to PayLocalActivity, and anyone else
        // goes to MainActivity.
        val targetActivity = if (hasPayCoupon || UserSession.getInstance().isVip) {
            PayLocalActivity::class.java
        } else {
            MainActivity::class.java
        }
        return Intent(context, targetActivity).apply {
            putExtra("key.start.from.shortCut", true)
            action = Intent.ACTION_VIEW
        }
    }
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun buildMainShortcut(context: Context): ShortcutInfo {
        val userCoupon = PayDataUtil.userCouponInfo
        // Either coupon flag on its own is enough to route the shortcut to the payment screen.
        val showCashier = userCoupon.userHasNewCoupon || userCoupon.userHasKeepPayCoupon
        val intent = createShortcutIntent(context, showCashier)
        val builder = ShortcutInfo.Builder(context, "TOUCH_3D_ID_4")
            .setShortLabel(context.getString(R.string.intelly_shortcuts_part_4_en))
            .setLongLabel(context.getString(R.string.intelly_shortcuts_part_4_en))
            .setIcon(Icon.createWithResource(context, R.mipmap.ic_shortcut_4))
        // Only the payment route gets MainActivity beneath it; the other route already targets
        // MainActivity, so it launches alone.
        return if (showCashier || UserSession.getInstance().isVip) {
            builder.setIntents(arrayOf(createMainIntent(context), intent)).build()
        } else {
            builder.setIntent(intent).build()
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun setupDynamicShortcuts(activity: Activity) {
        val shortcutManager =
            activity.getSystemService(ShortcutManager::class.java)

        val shortcuts = listOf(
            buildMainShortcut(activity),
            createShortcut(
                activity,
                "TOUCH_3D_ID_1",
                R.string.intelly_shortcuts_part_1_en,
                R.mipmap.ic_shortcut_1,
                RecordAndTranslatingActivity::class.java
            ),
            createShortcutFromProvider(
                activity,
                "TOUCH_3D_ID_2",
                R.string.intelly_shortcuts_part_2_en,
                R.mipmap.ic_shortcut_2
            ) {
                // ChannelChecks.isFeatureDisabled decides which import screen this shortcut opens.
                if (ChannelChecks.isFeatureDisabled()) {
                    GoogleImportAudioActivity::class.java
                } else {
                    ImportAudioActivity::class.java
                }
            },
            createShortcut(
                activity,
                "TOUCH_3D_ID_3",
                R.string.intelly_shortcuts_part_3_en,
                R.mipmap.ic_shortcut_3,
                TranslateActivity::class.java
            )
        )
        // Assigning dynamicShortcuts replaces any existing dynamic set, so the ids and order here
        // fully define the result; a null manager leaves the set unchanged.
        shortcutManager?.dynamicShortcuts = shortcuts
    }
}
