/*
 * Draws a horizontal slider: a grey track, a filled bar from the left edge to the thumb, a
 * highlighted band between rangeStart and rangeEnd with a text label centred under it, and a
 * ring-shaped thumb at the progress position. All positions are fractions of a track that is inset
 * by thumbSize on each side. onDraw sets thumbSize to a fifth of the view height, and onTouchEvent
 * reads it, so touch mapping depends on the view having been drawn at least once. Dragging turns
 * the touch x into a progress fraction and reports it to the OnProgressChangeListener.
 */
package com.solnero.androidrecorder.view.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.util.DensityUtil;

/**
 * value范围变化自定义控制器
 */
public class CompressSeekbar extends FrameLayout {
    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * rangeStart, progress and rangeEnd are fractions of trackWidth; with w = 500 and thumbSize =
     * 20, trackWidth is 460 and the band spans x = 20 + 0.6 * 460 = 296 to 20 + 0.8 * 460 = 388.
     */
    private float rangeStart = 0.6f;
    private float progress = 0.7f;
    private float rangeEnd = 0.8f;
    /**
     * Stays 0 until the first onDraw; it is both the horizontal inset of the track and the base of
     * the thumb radius.
     */
    int thumbSize = 0;
    private OnProgressChangeListener progressListener;

    public CompressSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPaints(Context context) {
        // FrameLayout is a ViewGroup, which skips onDraw by default; without this call nothing in
        // onDraw would appear.
        setWillNotDraw(false);
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        trackPaint.setAntiAlias(false);
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#1675FE"));
        progressPaint.setAntiAlias(false);
        rangePaint = new Paint();
        rangePaint.setColor(Color.parseColor("#33CC79"));
        rangePaint.setAntiAlias(false);
        thumbStrokePaint = new Paint();
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(DensityUtil.dp2px(2));
        thumbStrokePaint.setColor(Color.parseColor("#1675FE"));
        thumbStrokePaint.setAntiAlias(false);
        thumbPaint = new Paint();
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setAntiAlias(false);
        textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#898C9A"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(32);
        textPaint.setAntiAlias(false);
    }

    /**
     * Measured width, used by onTouchEvent as the outer edge of the touchable track.
     */
    private int getWavePath() {
        return getMeasuredWidth();
    }

    /**
     * Restores the default 0.7 and reports it; a listener must be set before this is called
     * because it is invoked without a null check.
     */
    public void resetProgress() {//恢复默认值
        progress = 0.7f;
        invalidate();
        progressListener.onProgressChanged(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getMeasuredHeight();
        // Recomputed on every draw, e.g. h = 100 gives thumbSize 20, and w = 500 then gives
        // trackWidth 460.
        thumbSize = h / 5;
        int w = getMeasuredWidth();
        int trackWidth = w - thumbSize * 2;
        // 画可用区域
        canvas.drawRoundRect(
                thumbSize,
                DensityUtil.dp2px(15),
                thumbSize + trackWidth,
                h - DensityUtil.dp2px(16),
                DensityUtil.dp2px(16),
                DensityUtil.dp2px(16),
                trackPaint
        );
        // 画进度
        canvas.drawRoundRect(
                thumbSize,
                DensityUtil.dp2px(15),
                thumbSize + progress * trackWidth,
                h - DensityUtil.dp2px(16),
                DensityUtil.dp2px(16),
                DensityUtil.dp2px(16),
                progressPaint
        );
        // 画范围
        canvas.drawRoundRect(
                thumbSize + rangeStart * trackWidth,
                DensityUtil.dp2px(15),
                thumbSize + rangeEnd * trackWidth,
                h - DensityUtil.dp2px(16),
                DensityUtil.dp2px(6),
                DensityUtil.dp2px(6),
                rangePaint
        );
        // 画圆形控制点
        canvas.drawCircle(
                thumbSize + trackWidth * progress,
                h / 2 - DensityUtil.dp2px(1),
                thumbSize - DensityUtil.dp2px(1),
                thumbStrokePaint
        );
        // Filled circle 1dp smaller than the stroked one drawn just before it, so only the stroke
        // shows as a ring around a filled centre.
        canvas.drawCircle(
                thumbSize + trackWidth * progress,
                h / 2 - DensityUtil.dp2px(1),
                thumbSize - DensityUtil.dp2px(2),
                thumbPaint
        );
        // 画建议范围文字
        String text = "建议范围";
        float textWidth = textPaint.measureText(text);
        // Centred on the band's midpoint: (0.6 + 0.8) / 2 = 0.7, so with trackWidth 460 the text
        // starts at 20 + 322 - textWidth / 2, with its baseline 1dp above the bottom.
        canvas.drawText(text,
                thumbSize + trackWidth * ((rangeStart + rangeEnd) / 2) - textWidth / 2,
                (h - DensityUtil.dp2px(1)),
                textPaint
        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        float x = event.getX();
        // Clamping x to [thumbSize, width - thumbSize] keeps progress within 0..1; for example, x
        // = 250 with thumbSize 20 and width 500 gives (250 - 20) / 460 = 0.5.
        if (x > getWavePath() - thumbSize) {
            x = getWavePath() - thumbSize;
        } else if (x < thumbSize) {
            x = thumbSize;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                progress = (x - thumbSize) / (getWavePath() - thumbSize * 2);
                if (progressListener != null) {
                    progressListener.onProgressChanged(progress);
                }
                invalidate();
                break;
            // UP and CANCEL store the final position and redraw without calling the listener, so
            // the last reported value comes from the preceding MOVE.
            case MotionEvent.ACTION_UP:
                progress = (x - thumbSize) / (getWavePath() - thumbSize * 2);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                progress = (x - thumbSize) / (getWavePath() - thumbSize * 2);
                invalidate();
                break;
            case MotionEvent.ACTION_OUTSIDE:
                progress = (x - thumbSize) / (getWavePath() - thumbSize * 2);
                if (progressListener != null) {
                    progressListener.onProgressChanged(progress);
                }
                invalidate();
                break;
            default:
        }
        // Returning true consumes every event, including the DOWN, so MOVE and UP events keep
        // arriving for the gesture.
        return true;
    }

    /**
     * A null listener is accepted; onTouchEvent checks for it, but resetProgress does not.
     */
    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        progressListener = listener;
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(float progress);
    }
}
