package com.solnero.androidrecorder.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container that wraps a list so it can be pulled past its ends (fragment_file,
 * user_fragment, pay_vip_detail). The screens built so far only place and find it.
 */
public class OverScrollLayout extends FrameLayout {
    public OverScrollLayout(Context context) {
        super(context);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
