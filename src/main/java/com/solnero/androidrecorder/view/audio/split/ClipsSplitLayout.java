/*
 * Draws a horizontal track for choosing a cut point in an audio clip: a blue rounded outline inset
 * 10dp from each side, a red vertical line for the playing position and a bitmap handle for the
 * cut position. Both positions are stored as pixel offsets from the left inset, ranging over the
 * track length (measured width minus 20dp). setCutPosition and setPlayingProgress turn a 0–1
 * fraction into that offset, while dragging sets the cut offset directly. Each change is redrawn
 * and reported to the AudioSelectListener as a 0–1 fraction.
 */
package com.solnero.androidrecorder.view.audio.split;

import audio.AudioSelectListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.solnero.androidrecorder.R;

import app.util.DensityUtil;

public class ClipsSplitLayout extends FrameLayout {
    private AudioSelectListener audioSelectListener;
    private Paint bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel offset of the red playing line from the track's left inset, from 0 up to the track
     * length; only setPlayingProgress changes it.
     */
    private float playingProgress = 0;
    /**
     * Pixel offset of the cut handle from the left inset; onDraw also uses it as the handle
     * bitmap's left x, so the handle is drawn 10dp left of the touch point that set it.
     */
    private float cutPosition = 0;
    /**
     * Decoded handle image; onDraw rescales it on every frame, so it is kept for the view's life.
     */
    private Bitmap sourceBitmap;
    private Bitmap scaledBitmap;
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipsSplitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * Loads the handle image, scales it 2dp shorter, installs the touch handler and requests a
     * redraw. It runs from a 10ms post made in the constructor, and onDraw also calls it while
     * scaledBitmap is still null, so the bitmap exists before the first handle is drawn.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initHandleBitmap() {
        sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cutview_bar);
        scaledBitmap = Bitmap.createScaledBitmap(
                sourceBitmap,
                sourceBitmap.getWidth(),
                sourceBitmap.getHeight() - DensityUtil.dp2px(2),
                true);
        setOnTouchListener(this::handleTouch);
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPaints(Context context) {
        // FrameLayout skips onDraw by default; clearing this flag is what lets the track, line and
        // handle appear.
        setWillNotDraw(false);

        // STROKE makes drawRoundRect paint only a 2dp border; the red paint keeps the default
        // style because drawLine uses the stroke width either way.
        this.bluePaint = new Paint();
        this.bluePaint.setColor(Color.parseColor("#007CFF"));
        this.bluePaint.setStrokeWidth(DensityUtil.dp2px(2));
        this.bluePaint.setAntiAlias(false);
        this.bluePaint.setStyle(Paint.Style.STROKE);


        this.redPaint = new Paint();
        this.redPaint.setColor(Color.parseColor("#FF3D3D"));
        this.redPaint.setStrokeWidth(DensityUtil.dp2px(2));
        this.redPaint.setAntiAlias(false);
        postDelayed(this::initHandleBitmap, 10);
    }

    /**
     * Clamps to 0–1 and reports the value through onResetProgress; reset() is its only caller.
     */
    private void notifyPlayingProgress(float progress) {
        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }
        if (audioSelectListener != null) {
            audioSelectListener.onResetProgress(progress);
        }
    }


    private int getWavePath() {
        return getMeasuredWidth();
    }


    /**
     * Clamps the touch x to [10dp, width − 10dp] so the cut offset stays on the track, then for
     * each listed action moves the handle there and reports the fraction. With a 300dp-wide view,
     * a touch at 160dp gives an offset of 150dp and a fraction of 150/280 ≈ 0.54. Returning true
     * consumes the whole gesture, so MOVE events keep arriving.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        if (event == null) return false;

        float x = event.getX();
        if (x > getWavePath() - DensityUtil.dp2px(10)) {
            x = getWavePath() - DensityUtil.dp2px(10);
        } else if (x < DensityUtil.dp2px(10)) {
            x = DensityUtil.dp2px(10);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                cutPosition = x - DensityUtil.dp2px(10);
                dispatchCutProgress(cutPosition / (getWavePath() - DensityUtil.dp2px(10) * 2));
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Moves only the cut handle back to the start and reports 0 through onResetProgress; the
     * playing line stays where it is.
     */
    public void reset() {
        cutPosition = 0;
        notifyPlayingProgress(0);
        invalidate();
    }

    /**
     * Clamps a cut fraction to 0–1 and reports it without moving the handle, so callers update
     * cutPosition themselves, as handleTouch does.
     */
    public void dispatchCutProgress(float progress) {
        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }
        if (audioSelectListener != null) {
            audioSelectListener.onCutProgressChanged(progress);
        }
    }

    /**
     * Converts the cut offset back into a fraction of the track length; unlike the listener calls,
     * this result is not clamped.
     */
    public float getCutProgress() {
        return cutPosition / (getWavePath() - DensityUtil.dp2px(10) * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scaledBitmap == null) initHandleBitmap();
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        canvas.drawRoundRect(DensityUtil.dp2px(10) - DensityUtil.dp2px(0.5f),
                DensityUtil.dp2px(1),
                width - DensityUtil.dp2px(10) + DensityUtil.dp2px(0.5f),
                height - DensityUtil.dp2px(1),
                DensityUtil.dp2px(6),
                DensityUtil.dp2px(6),
                bluePaint);

        // Shorten the playing line the closer it gets to either rounded end
        int offset1 = 0;
        if (playingProgress < DensityUtil.dp2px(2) || playingProgress > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(2)) {
            offset1 = DensityUtil.dp2px(4);
        } else if (playingProgress < DensityUtil.dp2px(2.5f) || playingProgress > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(2.5f)) {
            offset1 = DensityUtil.dp2px(3.5f);
        } else if (playingProgress < DensityUtil.dp2px(3) || playingProgress > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(3)) {
            offset1 = DensityUtil.dp2px(3);
        } else if (playingProgress < DensityUtil.dp2px(3.5f) || playingProgress > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(3.5f)) {
            offset1 = DensityUtil.dp2px(2.5f);
        } else if (playingProgress < DensityUtil.dp2px(4) || playingProgress > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(4)) {
            offset1 = DensityUtil.dp2px(2);
        } else if (playingProgress < DensityUtil.dp2px(4.5f) || playingProgress > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(4.5f)) {
            offset1 = DensityUtil.dp2px(1);
        } else if (playingProgress < DensityUtil.dp2px(5) || playingProgress > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(5)) {
            offset1 = DensityUtil.dp2px(0);
        }

        // Shrink the cut handle the closer it gets to either rounded end
        int offset2 = 0;
        // The same banding applies to the cut handle, whose bitmap is drawn that much shorter.
        if (cutPosition < DensityUtil.dp2px(2) || cutPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(2)) {
            offset2 = DensityUtil.dp2px(4);
        } else if (cutPosition < DensityUtil.dp2px(2.5f) || cutPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(2.5f)) {
            offset2 = DensityUtil.dp2px(3.5f);
        } else if (cutPosition < DensityUtil.dp2px(3) || cutPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(3)) {
            offset2 = DensityUtil.dp2px(3);
        } else if (cutPosition < DensityUtil.dp2px(3.5f) || cutPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(3.5f)) {
            offset2 = DensityUtil.dp2px(2.5f);
        } else if (cutPosition < DensityUtil.dp2px(4) || cutPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(4)) {
            offset2 = DensityUtil.dp2px(2);
        } else if (cutPosition < DensityUtil.dp2px(4.5f) || cutPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(4.5f)) {
            offset2 = DensityUtil.dp2px(1);
        } else if (cutPosition < DensityUtil.dp2px(5) || cutPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(5)) {
            offset2 = DensityUtil.dp2px(0);
        }

        // Shifted right by the 10dp inset, and inset 2dp plus offset1 from the top and bottom.
        canvas.drawLine(playingProgress + DensityUtil.dp2px(10), offset1 + DensityUtil.dp2px(2), playingProgress + DensityUtil.dp2px(10), height - DensityUtil.dp2px(2) - offset1, redPaint);

        // Rescaled from the source image on each draw with its height reduced by offset2, then
        // centred vertically.
        scaledBitmap = Bitmap.createScaledBitmap(
                sourceBitmap,
                sourceBitmap.getWidth(),
                sourceBitmap.getHeight() - offset2,
                true);
        final int y = (height - scaledBitmap.getHeight()) / 2;
        canvas.drawBitmap(scaledBitmap, cutPosition, y, bitmapPaint);
    }

    public void setAudioSelectListener(AudioSelectListener audioSelectListener) {
        this.audioSelectListener = audioSelectListener;
    }

    public void setCutPosition(float progress) {
        if (progress <= 0) {
            progress = 0;
        } else if (progress >= 1) {
            progress = 1;
        }
        cutPosition = (getWavePath() - DensityUtil.dp2px(10) * 2) * progress;
        invalidate();
        if (audioSelectListener != null) {
            audioSelectListener.onCutProgressChanged(progress);
        }
    }

    public void setPlayingProgress(float progress) {
        if (progress <= 0) {
            progress = 0;
        } else if (progress >= 1) {
            progress = 1;
        }
        playingProgress = (getWavePath() - DensityUtil.dp2px(10) * 2) * progress;
        invalidate();
        if (audioSelectListener != null) {
            audioSelectListener.onPlayingProgressChanged(progress);
        }
    }

}
