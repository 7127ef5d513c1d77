package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Watches the activity's visible frame: when it shrinks by more than a sixth of the screen the
 * soft keyboard is up (onShowKeyboardHeight with its height); when it grows back, it is down
 * (onKeyboardHeightResult with 0). Each change is reported once.
 */
object KeyboardHeightProvider {

    interface KeyboardHeightListener {
        fun onKeyboardHeightResult(height: Int)
        fun onShowKeyboardHeight(height: Int)
    }

    fun observeKeyboardHeight(activity: Activity, listener: KeyboardHeightListener) {
        val root = activity.window.decorView
        var shown = false
        root.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val frame = Rect()
            root.getWindowVisibleDisplayFrame(frame)
            val screenHeight = root.rootView.height
            val keyboardHeight = screenHeight - frame.bottom
            val isShown = screenHeight > 0 && keyboardHeight > screenHeight / 6
            if (isShown != shown) {
                shown = isShown
                if (isShown) listener.onShowKeyboardHeight(keyboardHeight)
                else listener.onKeyboardHeightResult(0)
            }
        })
    }
}
