/*
 * Watches the window's visible frame height on every global layout pass and reports a large shrink
 * as the keyboard showing and a large growth as it hiding, passing the size of the change. The
 * first pass only records a baseline. attach builds a watcher and sets its listener in one call.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class KeyboardHeightWatcher {
    /**
     * Visible height at the last reported change; 0 means no baseline yet.
     */
    int lastHeight;
    private View decorView;
    private KeyboardHeightListener listener;

    public KeyboardHeightWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutChanged());
    }

    private void onLayoutChanged() {
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);

        int height = rect.height();
        int minDiff = height * 200 / 960;//弹出、收起方法的高度差
        if (lastHeight == 0) {
            lastHeight = height;
            return;
        }

        if (lastHeight == height) return;

        int diff = lastHeight - height;

        // Smaller changes keep the old baseline. E.g. 1920 to 1200: diff 720 beats 1200*200/960 =
        // 250, so onKeyboardShown(720).
        if (diff > minDiff) {
            if (listener != null) listener.onKeyboardShown(diff);
            lastHeight = height;
        }
        else if (-diff > minDiff) {
            if (listener != null) listener.onKeyboardHidden(-diff);
            lastHeight = height;
        }
    }

    public static void attach(Activity activity, KeyboardHeightListener listener) {
        new KeyboardHeightWatcher(activity).setListener(listener);
    }

    private void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    public interface KeyboardHeightListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }
}
