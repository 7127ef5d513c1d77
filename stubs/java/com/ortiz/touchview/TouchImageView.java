// Stand-in for TouchImageView (com.github.MikeOrtiz:TouchImageView, JitPack only, not served). The
// app uses it only as a zoomable ImageView; the zoom and pan come from the PhotoView stand-in.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;

public class TouchImageView extends PhotoView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
