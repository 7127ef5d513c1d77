/*
 * Pairs an integer index with a rectangle held by reference; both are set once in the constructor
 * and have no setters.
 */
package com.alvaza.models.internal.common;

import android.graphics.RectF;

public class IndexedRect {
    private int index;
    private RectF rect;

    public IndexedRect(int index, RectF rect) {
        this.index = index;
        this.rect = rect;
    }

    public int getIndex() {
        return index;
    }

    public RectF getRect() {
        return rect;
    }
}
