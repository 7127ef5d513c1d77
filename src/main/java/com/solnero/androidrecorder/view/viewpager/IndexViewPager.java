/*
 * A ViewPager whose swiping stays off until setScanScroll(true) is called. While the flag is
 * false, both touch hooks return false, so drags are never intercepted from child views and never
 * move pages.
 */
package com.solnero.androidrecorder.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class IndexViewPager extends ViewPager {

    private boolean scanScroll = false;

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture with the child views instead of starting a page drag.
        if (scanScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scanScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * 设置是否允许滑动
     *
     * @param bool
     */
    public void setScanScroll(boolean bool) {
        this.scanScroll = bool;
    }


}
