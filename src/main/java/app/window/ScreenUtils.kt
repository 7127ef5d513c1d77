/*
 * Sets the keep-screen-on flag so the display stays awake while this window shows; a null window
 * is ignored.
 */
package app.window

import android.view.Window
import android.view.WindowManager

object ScreenUtils {
    fun keepScreenOn(window: Window?) {
        window ?: return
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }
}
