/*
 * Hides or shows the soft keyboard through the system InputMethodManager. hideSoftKeyboard acts at
 * once on the activity's focused view, while the Delayed variants post the work through
 * ThreadUtils.post and return immediately. Every path catches and logs exceptions instead of
 * throwing them.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.util.Logger;
import app.thread.ThreadUtils;

public class SoftKeyboardUtil {

    /**
     * 隐藏输入法键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // 得到当前的焦点编辑的view
            View view = activity.getCurrentFocus();
            // With no focused view there is no window token to hide from, so nothing happens.
            if (view != null) {
                // 得到imm输入法
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // 进行隐藏输入法
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            Logger.e("SoftKeyboardUtil", "hideSoftKeyboard " + e.getMessage());
        }
    }

    /**
     * 隐藏输入法键盘
     */
    public static void hideSoftKeyboardDelayed(Context context, View focusView) {
        if (context == null) {
            return;
        }
        // Only context is checked before posting; focusView is null-checked when the posted task
        // runs.
        ThreadUtils.post(() -> hideSoftKeyboardNow(context, focusView));
    }

    private static void hideSoftKeyboardNow(Context context, View focusView) {
        try {
            // 得到imm输入法
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // 进行隐藏输入法
            if (imm != null && focusView != null) {
                // Flag 0 hides without the HIDE_NOT_ALWAYS restriction that hideSoftKeyboard uses.
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0); // 强制隐藏键盘
            }
        } catch (Exception e) {
            // Concatenating "" turns a null message into the text "null".
            Logger.e("SoftKeyboardUtil", e.getMessage() + "");
        }
    }

    private static void showSoftKeyboardNow(Context context, View focusView) {
        try {
            // 得到imm输入法
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // 进行显示输入法
            if (imm != null && focusView != null) {
                // showSoftInput only acts on the view the input method is serving, so focus is
                // requested first.
                focusView.requestFocus();
                imm.showSoftInput(focusView, 0); // 弹出键盘
            }
        } catch (Exception e) {
            Logger.e("SoftKeyboardUtil", e.getMessage()+"");
        }
    }

    /**
     * 弹出输入的键盘
     */
    public static void showSoftKeyboardDelayed(Context context, View focusView) {
        if (context == null) {
            return;
        }
        // As in the hide path, the task runs later on the thread ThreadUtils posts to, and a null
        // focusView is then silently ignored.
        ThreadUtils.post(() -> showSoftKeyboardNow(context, focusView));
    }

}
