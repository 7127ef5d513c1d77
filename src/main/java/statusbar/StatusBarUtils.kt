package statusbar

import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

/** A white status bar with dark icons, drawn by the app's own window. */
object StatusBarUtils {
    fun setup(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.WHITE
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
