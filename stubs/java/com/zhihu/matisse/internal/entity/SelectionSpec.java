// Stand-in for Matisse (com.zhihu.android:matisse, not served): the picker's shared options, set by
// the caller before the picker opens (hasInited stays false until then).
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

public final class SelectionSpec {

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public int themeId = androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public boolean countable;
    public int maxSelectable = 1;
    public boolean capture;
    public int spanCount = 3;
    public int gridExpectedSize;
    public boolean hasInited;
    public OnSelectedListener onSelectedListener;
    public boolean originalable;
    public int originalMaxSize = Integer.MAX_VALUE;
    public OnCheckedListener onCheckedListener;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    /**
     * Matisse also treats single selection as on when its separate image and video maxima are both
     * 1, but this stub has only maxSelectable.
     */
    public boolean singleSelectionModeEnabled() {
        return !countable && maxSelectable == 1;
    }

    public boolean needOrientationRestriction() {
        return orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }
}
