/*
 * Lays out the window's content under the status bar and makes the bar transparent.
 */
package immersion

import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Lets the content draw behind a transparent status bar.
 */
object ImmersionHelper {
    @JvmStatic
    fun setup(window: Window) {
        // statusBarColor takes effect only when the translucent flag is cleared and the window
        // draws the bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }
}
