/*
 * Static helpers that change how an EditText reacts to the user: blocking long-press selection,
 * toggling cursor and focus, and swapping the key listener to stop or allow typing. There is also
 * a hit test of a touch against a view's window rectangle. The methods act directly on the views
 * passed in and share only one TextKeyListener instance.
 */
package app.edit;

import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.actionmode.ActionModeCallback;

/**
 * 编辑框帮助类
 */
public class EditTextHelper {

    /**
     * Shared by every EditText that setKeyInputEnabled restores. Capitalize.NONE with autotext off
     * means typed text is not altered.
     */
    private static final TextKeyListener keyListener = new TextKeyListener(TextKeyListener.Capitalize.NONE, false);

    /**
     * Blocks selection in several ways at once: a long-click listener that consumes the event,
     * non-long-clickable and non-selectable state, and an ActionModeCallback built with true. A
     * null EditText is ignored.
     */
    public static void disableTextSelection(EditText mEditText) {
        if (mEditText != null) {
            mEditText.setOnLongClickListener(v -> consumeLongClick(v));
            mEditText.setLongClickable(false);
            mEditText.setTextIsSelectable(false);
            mEditText.setCustomSelectionActionModeCallback(new ActionModeCallback(true));
        }
    }

    /**
     * 判断触摸点是否在 View 外
     */
    public static boolean isTouchOutside(View view, MotionEvent ev) {
        if (view != null) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    right = left + view.getWidth(),
                    bottom = top + view.getHeight();
            // Edges are exclusive, so a touch lying exactly on the left or top edge is reported as
            // outside.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // A null view is never reported as outside.
        return false;
    }


    /**
     * With true, turns on the cursor and both key and touch focus. With false, hides the cursor
     * and clears focusable.
     */
    public static void setFocusableState(EditText editText, boolean status) {
        if (status) {
            editText.setCursorVisible(true);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
        } else {
            editText.setCursorVisible(false);
            editText.setFocusable(false);
        }
    }

    /**
     * With true, only touch-mode focus and the cursor are set, and Android also makes the view
     * focusable. The false branch matches setFocusableState.
     */
    public static void setTouchFocusState(EditText editText, boolean status) {
        if (status) {
            editText.setCursorVisible(true);
            editText.setFocusableInTouchMode(true);
        } else {
            editText.setCursorVisible(false);
            editText.setFocusable(false);
        }
    }

    /**
     * 打开或关闭输入：true 时移除按键监听并省略显示，false 时恢复按键监听
     */
    public static void setKeyInputEnabled(EditText mEditText, boolean editable) {
        if (editable) {
            mEditText.setKeyListener(null);
            mEditText.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            mEditText.setEllipsize(null);
            // Clearing ellipsize first shows the full text again, and restoring the shared
            // keyListener lets typing resume.
            mEditText.setKeyListener(keyListener);
        }
    }

    /**
     * Returns true so the long click counts as handled and the default long-press behaviour does
     * not run.
     */
    private static boolean consumeLongClick(View v) {
        return true;
    }
}
