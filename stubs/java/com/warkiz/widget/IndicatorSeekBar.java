// Stand-in for IndicatorSeekBar (com.github.warkiz:IndicatorSeekBar, not served): a seek bar that
// shows its progress as text above the thumb (which can be hidden) and reports drags through
// OnSeekChangeListener.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Unlike the library's IndicatorSeekBar, which extends View, this one extends the platform
 * SeekBar, so SeekBar's own methods and listeners work on it as well.
 */
public class IndicatorSeekBar extends SeekBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean thumbTextHidden;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onSeeking(new SeekParams(IndicatorSeekBar.this, progress, fromUser));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public void hideThumbText(boolean hide) {
        thumbTextHidden = hide;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (thumbTextHidden || getThumb() == null) {
            return;
        }
        canvas.drawText(String.valueOf(getProgress()), getThumb().getBounds().centerX() + getPaddingLeft(),
                textPaint.getTextSize(), textPaint);
    }
}
