/*
 * Draws a bordered rounded frame inset 10dp from each side, with a vertical playhead line at
 * playOffset pixels from the frame's inner left edge. playOffset is the state shared by touch,
 * playback and drawing. Touch handling runs only after bindTouchListener installs it: DOWN, MOVE
 * and OUTSIDE move the line and report through updateProgress as onProgressUpdated, while UP and
 * CANCEL report onDragProgress. setPlayingProgress is the path for outside callers: it turns a
 * 0..1 fraction into playOffset and reports onPlayProgress.
 */
package com.solnero.androidrecorder.view.audio;

import listener.AudioSelectListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.util.DensityUtil;

/**
 * 控制整体时间线、播放走向
 */
public class FramePlayLine extends FrameLayout {
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 整体的控制线
    private Paint playheadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels from the inner left edge, ranging from 0 to width - 20dp.
     */
    private float playOffset = 0;
    private AudioSelectListener selectListener;

    public FramePlayLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPaints(Context context) {
        setWillNotDraw(false);
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#007CFF"));
        borderPaint.setStrokeWidth(DensityUtil.dp2px(2));
        borderPaint.setAntiAlias(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        playheadPaint = new Paint();
        playheadPaint.setColor(Color.parseColor("#FF3D3D"));
        playheadPaint.setStrokeWidth(DensityUtil.dp2px(2));
        playheadPaint.setAntiAlias(false);
    }

    /**
     * Reached only through the listener that bindTouchListener sets. At density 3, 10dp is 30px,
     * so on a 1000px view x = 530 gives offset 500 and fraction 500 / 940 ≈ 0.53.
     */
    private boolean onTouch(View v, MotionEvent event) {
        if (event == null) {
            return false;
        }
        float x = event.getX();
        // Clamps x to [10dp, width - 10dp] so the line stays inside the frame.
        if (x > getWavePath() - DensityUtil.dp2px(10)) {
            x = getWavePath() - DensityUtil.dp2px(10);
        } else if (x < DensityUtil.dp2px(10)) {
            x = DensityUtil.dp2px(10);
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE:
                playOffset = x - DensityUtil.dp2px(10);
                updateProgress(playOffset / (getWavePath() - DensityUtil.dp2px(10) * 2));
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // playOffset is updated only when a listener is set; without one, the line stays
                // where the last MOVE left it.
                if (selectListener != null) {
                    playOffset = x - DensityUtil.dp2px(10);
                    selectListener.onDragProgress(playOffset / (getWavePath() - DensityUtil.dp2px(10) * 2));
                    invalidate();
                }
                break;
            default:
        }
        return true;
    }

    private int getWavePath() {
        return getMeasuredWidth();
    }

    /**
     * 拖拽控制播放线位置
     *
     * @param progress 播放进度
     */
    public void updateProgress(float progress) {
        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }
        if (selectListener != null) {
            selectListener.onProgressUpdated(progress);
        }
    }

    public void bindTouchListener() {
        setOnTouchListener((v, event) -> onTouch(v, event));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // The border is widened by 0.5dp beyond the 10dp inset on each side, with corners of
        // radius 6dp.
        canvas.drawRoundRect(
                DensityUtil.dp2px(10) - DensityUtil.dp2px(0.5f),
                DensityUtil.dp2px(1),
                w - DensityUtil.dp2px(10) + DensityUtil.dp2px(0.5f),
                h - DensityUtil.dp2px(1),
                DensityUtil.dp2px(6),
                DensityUtil.dp2px(6),
                borderPaint
        );

        // 请注意添加的高度，此处不是画满
        int sH;
        // sH shortens the line at both ends near either edge so it stays inside the rounded
        // corners: within 2dp of an edge it loses 4dp per end, and the loss shrinks in 0.5dp
        // steps. For example, 3.2dp from an edge falls in the 3.5 band and loses 2.5dp; from 4.5dp
        // onward it loses nothing beyond the 2dp margins.
        if (playOffset < DensityUtil.dp2px(2.0f) || playOffset > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(2.0f)) {
            sH = DensityUtil.dp2px(4.0f);
        } else if (playOffset < DensityUtil.dp2px(2.5f) || playOffset > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(2.5f)) {
            sH = DensityUtil.dp2px(3.5f);
        } else if (playOffset < DensityUtil.dp2px(3.0f) || playOffset > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(3.0f)) {
            sH = DensityUtil.dp2px(3.0f);
        } else if (playOffset < DensityUtil.dp2px(3.5f) || playOffset > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(3.5f)) {
            sH = DensityUtil.dp2px(2.5f);
        } else if (playOffset < DensityUtil.dp2px(4.0f) || playOffset > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(4.0f)) {
            sH = DensityUtil.dp2px(2.0f);
        } else if (playOffset < DensityUtil.dp2px(4.5f) || playOffset > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(4.5f)) {
            sH = DensityUtil.dp2px(1.0f);
        } else if (playOffset < DensityUtil.dp2px(5.0f) || playOffset > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(5.0f)) {
            sH = DensityUtil.dp2px(0.0f);
        } else {
            sH = 0;
        }
        canvas.drawLine(
                playOffset + DensityUtil.dp2px(10),
                DensityUtil.dp2px(2) + sH,
                playOffset + DensityUtil.dp2px(10),
                h - DensityUtil.dp2px(2) - sH,
                playheadPaint
        );
    }

    public void setAudioSelectListener(AudioSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Example: 0.25 on a track 940px wide puts the line at offset 235. The offset depends on the
     * measured width, so it should be called after layout.
     */
    public void setPlayingProgress(float progress) {
        if (progress <= 0) {
            progress = 0;
        } else if (progress >= 1) {
            progress = 1;
        }
        playOffset = progress * (getWavePath() - DensityUtil.dp2px(10) * 2);
        invalidate();
        if (selectListener != null) {
            selectListener.onPlayProgress(progress);
        }
    }
}
