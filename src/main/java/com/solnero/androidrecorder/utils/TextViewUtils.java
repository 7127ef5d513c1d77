package com.solnero.androidrecorder.utils;

import android.graphics.Rect;
import android.widget.TextView;

/** Facts about a TextView's place on screen. */
public final class TextViewUtils {

    private TextViewUtils() {
    }

    /**
     * True when no part of the view is inside its visible area (scrolled out of its scrolling
     * parent, or not laid out yet).
     */
    public static boolean isOutOfVisibleArea(TextView view) {
        return !view.getLocalVisibleRect(new Rect());
    }
}
