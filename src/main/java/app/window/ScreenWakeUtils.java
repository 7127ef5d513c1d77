/*
 * Sets the keep-screen-on window flag so the display stays awake while that window is shown; a
 * null window is ignored.
 */
package app.window;

import android.view.Window;

public class ScreenWakeUtils {

    public static void keepScreenOn(Window window) {
        if (window == null) return;
        window.setFlags(
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
    }
}
