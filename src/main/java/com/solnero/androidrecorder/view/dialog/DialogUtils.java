/*
 * Static dialog helpers: one clears focus-blocking window flags, one dismisses while ignoring
 * failures, and two build and show a DefaultTipDialog in one call.
 */
package com.solnero.androidrecorder.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtils {
    public static void clearWindowFlags(Window window) {
        // Clearing both flags lets the window take focus and work with the soft keyboard; a null
        // window is ignored.
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static void dismissSafely(Dialog dialog) {
        // Any exception from dismiss() is swallowed, so the caller gets no sign that the dismiss
        // failed.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public static DefaultTipDialog showTipDialog(Activity activity, String text) {
        DefaultTipDialog dialog = new DefaultTipDialog(activity);
        dialog.setTitleText(text).show();
        return dialog;
    }
    /**
     * Sets the title and button label but no subtitle; the returned dialog is already showing.
     */
    public static DefaultTipDialog showTwoLineTipDialog(Activity activity, String text, String buttonText) {
        DefaultTipDialog dialog = new DefaultTipDialog(activity);
        dialog
                .setTitleText(text)
                .setButtonText(buttonText)
                .show();
        return dialog;
    }
}
