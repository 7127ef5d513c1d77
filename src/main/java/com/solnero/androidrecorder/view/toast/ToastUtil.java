/*
 * Shows short toasts. An instance keeps the application context, or the given context when that is
 * null, and its show methods pass it to the static show methods, which every static alias also
 * calls. A null context shows nothing, and so does empty text.
 */
package com.solnero.androidrecorder.view.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts for callers that hold a Context. getInstance/getBuilder/with give a small holder
 * of that context whose show() takes a string id or text.
 */
public final class ToastUtil {
    private final Context context;

    private ToastUtil(Context context) {
        // The application context outlives the caller, so a kept holder does not hold on to an
        // activity; a null context argument throws NullPointerException here.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Each of the three factories builds a new holder; none of them is cached.
     */
    public static ToastUtil getInstance(Context context) {
        return new ToastUtil(context);
    }

    public static ToastUtil getBuilder(Context context) {
        return new ToastUtil(context);
    }

    public static ToastUtil with(Context context) {
        return new ToastUtil(context);
    }

    public void show(int resId) {
        show(context, resId);
    }

    public void show(String text) {
        show(context, text);
    }

    public static void show(Context context, String text) {
        // TextUtils.isEmpty covers both null and "", so neither shows an empty toast.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        // An id that is not a string resource makes Toast.makeText throw.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, String text) {
        show(context, text);
    }

    public static void showMessageRes(Context context, int resId) {
        show(context, resId);
    }
}
