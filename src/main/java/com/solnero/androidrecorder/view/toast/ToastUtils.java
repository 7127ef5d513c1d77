package com.solnero.androidrecorder.view.toast;

import ui.toast.ToastManager;

/**
 * Context-free toasts, handed on to the app-wide ToastManager (initialised by the Application).
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(int resId) {
        ToastManager.showTextRes(resId);
    }

    public static void showRes(int resId) {
        ToastManager.showTextRes(resId);
    }

    public static void showText(String text) {
        ToastManager.showNonEmptyMessage(text);
    }

    public static void show(String text) {
        ToastManager.showNonEmptyMessage(text);
    }
}
