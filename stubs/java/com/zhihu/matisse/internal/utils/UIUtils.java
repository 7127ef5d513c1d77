// Stand-in for Matisse (com.zhihu.android:matisse, not served): how many grid columns of about the
// expected cell size fit the screen width (at least one).
package com.zhihu.matisse.internal.utils;

import android.content.Context;

public final class UIUtils {

    private UIUtils() {
    }

    public static int spanCount(Context context, int gridExpectedSize) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return Math.max(1, Math.round(screenWidth / (float) gridExpectedSize));
    }
}
