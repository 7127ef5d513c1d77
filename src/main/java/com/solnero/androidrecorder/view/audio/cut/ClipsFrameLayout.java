/*
 * Draws an audio waveform with a selectable range and a playhead inside a FrameLayout whose two
 * child handle views, start_handle and end_handle, are dragged sideways to pick the range. A drag
 * turns finger x into a fraction of waveWidth (the span between the side margins), clamps it to
 * 0..1 and reports it through AudioSelectListener, while onDraw reads the handles' translationX
 * directly to place borders and dimmed overlays. setSoundFile builds one bar height per pixel
 * column, and setPlayingProgress moves the playhead. init defers initViews with a post so the
 * handles and width exist, and onDraw retries it while startHandle is null.
 */
package com.solnero.androidrecorder.view.audio.cut;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import lib.common.ui.util.screen.ScreenUtil;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.audio.editor.cut.soundfile.SoundFile;
import com.solnero.androidrecorder.util.DensityUtil;
import com.solnero.androidrecorder.util.AppLogger;

import java.security.SecureRandom;

public class ClipsFrameLayout extends FrameLayout {
    private String TAG = "ClipsFrameLayout";

    /**
     * These paints are replaced with freshly configured ones in init, so the constructor-time
     * flags here have no lasting effect.
     */
    private Paint wavePaint = new Paint(1);
    private Paint progressPaint = new Paint(1);
    private Paint borderPaint = new Paint(1); // Paint for the border
    /**
     * Both margins are overwritten with 24dp in pixels during init; the start of waveWidth sits at
     * leftMargin in canvas coordinates.
     */
    private int leftMargin = 10;
    private int rightMargin = 10;
    /**
     * Playhead position in pixels measured from leftMargin, not from the view's left edge.
     */
    private float playheadX = 0f;
    private float playingProgress = 0.5f;
    private float waveWidth = 0f;
    /**
     * One bar height per pixel column of the view; onDraw indexes it by column offset from
     * leftMargin.
     */
    private float[] smoothedGains;
    private SoundFile soundFile;
    private int cornerRadius = 20;
    private Paint overlayPaint;
    private SecureRandom random = new SecureRandom();
    /**
     * startProgress 0 and endProgress 1 mean the whole recording is selected until a handle moves.
     */
    private float startProgress;
    private float endProgress = 1f;
    private ImageView startHandle, endHandle;
    private AudioSelectListener listener;

    public ClipsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Must run after layout, because the array length comes from getWidth(); with width 0 the
     * array is empty and onDraw draws no waveform.
     */
    private void computeSmoothedGains() {
        AppLogger.d(TAG, "computeSmoothedGains 1");
        int[] gains = soundFile.getFrameGains();
        float width = getWidth();
        // Every entry starts at 0 and only fillLowGains writes to it afterwards.
        smoothedGains = new float[getWidth()];
        float countPerWidth = gains.length / width;
        AppLogger.d(TAG, "computeSmoothedGains getWidth()" + getWidth() + " frameGains.length:" + gains.length + " countPerWidth:" + countPerWidth);
        AppLogger.d(TAG, "computeSmoothedGains 2");
        fillLowGains();
        AppLogger.d(TAG, "computeSmoothedGains 5");
        // onGainsComputed fires only if the listener was set before setSoundFile.
        if (listener != null) {
            listener.onGainsComputed();
        }
    }

    /**
     * Replaces every height below 10 with a random value from 0 to 99, so a zero-filled array ends
     * up entirely random.
     */
    private void fillLowGains() {
        for (int i = 0; i < smoothedGains.length; i++) {
            if (smoothedGains[i] < 10) {
                smoothedGains[i] = random.nextInt(100);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEndHandleTouch() {
        // Only ACTION_MOVE moves the end handle, and returning true keeps the gesture on this
        // handle. Example: rawX 600 with rightMargin 72 gives endX 528, stored as
        // (528 - leftMargin) / waveWidth.
        endHandle.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float rawX = event.getRawX();
                float endX = rawX - rightMargin;
                AppLogger.d(TAG, "onTouch " + event.getRawX() + " " + (endX));
                AppLogger.d(TAG, "TranslationX2:" + startHandle.getTranslationX() + "," + endHandle.getTranslationX());
                // getLeft() is added because rawX is a screen coordinate while the limit is in
                // this view's coordinates; past the right edge the handle is pinned and progress
                // becomes 1.
                if (endX >= getWidth() - rightMargin + getLeft()) {
                    setEndProgress(1);
                    endHandle.setTranslationX(getWidth() - rightMargin);
                    invalidate();
                } else if (event.getRawX() < startHandle.getTranslationX() + leftMargin + rightMargin) {
                    setEndProgress(startProgress);
                    endHandle.setTranslationX(startHandle.getTranslationX() + leftMargin);
                    invalidate();
                } else {
                    endHandle.setTranslationX(endX);
                    setEndProgress((endX - leftMargin) / waveWidth);
                    invalidate();
                }
            }
            return true;
        });

        // Initial end position at the right edge, which is why initViews must run after the width
        // is known.
        endHandle.setTranslationX(getWidth() - rightMargin);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initStartHandleTouch() {
        startHandle.setOnTouchListener((v, event) -> {
            // Unlike the end handle, ACTION_UP also updates the start, so the release point is
            // applied as well.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
                float rawX = event.getRawX();
                // Converts to a handle translation: rawX 300 with leftMargin 72 and getLeft() 0
                // gives startX 228 and progress 228 / waveWidth.
                float startX = rawX - (leftMargin + getLeft());
                if (startX < 0) {
                    AppLogger.d(TAG, "onSelectStartTime 1 " + event.getRawX() + " " + startX);
                    setStartProgress(0);
                    startHandle.setTranslationX(0);
                    invalidate();
                } else if (startX > endHandle.getTranslationX() - (leftMargin + getLeft())) {
                    AppLogger.d(TAG, "onSelectStartTime 2 endProgress:" + endProgress + " " + startX);
                    setStartProgress(endProgress);
                    startHandle.setTranslationX(endHandle.getTranslationX() - leftMargin);
                    invalidate();
                } else {
                    startHandle.setTranslationX(startX);
                    AppLogger.d(TAG, "onTouch " + startX / waveWidth + " translationX:" + startX + " wavesWidth:" + waveWidth);
                    AppLogger.d(TAG, "onSelectStartTime 3 " + event.getRawX() + " " + startX);
                    setStartProgress((float) startX / waveWidth);
                    invalidate();
                }
            }
            return true;
        });
    }

    private void initViews() {
        startHandle = findViewById(R.id.start_handle);
        endHandle = findViewById(R.id.end_handle);
        // Example: width 1080 with 72px margins gives waveWidth 936, the divisor for every
        // progress fraction.
        waveWidth = getWidth() - leftMargin - rightMargin;
        initStartHandleTouch();
        initEndHandleTouch();
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        // A FrameLayout skips onDraw by default as a ViewGroup; without this the waveform would
        // never be painted.
        setWillNotDraw(false);

        cornerRadius = DensityUtil.dp2px(5f);
        int borderStrokeWidth = DensityUtil.dp2px(2f);
        int progressStrokeWidth = DensityUtil.dp2px(2f);
        wavePaint = new Paint();
        wavePaint.setColor(Color.parseColor("#007CFF"));
        wavePaint.setStrokeWidth(0);
        wavePaint.setAntiAlias(false);
        Paint progressRightPaint = new Paint();
        progressRightPaint.setColor(Color.parseColor("#666666"));
        progressRightPaint.setStrokeWidth(0);
        progressRightPaint.setAntiAlias(false);
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#FFDC2A"));
        progressPaint.setStrokeWidth((float) progressStrokeWidth);
        progressPaint.setAntiAlias(false);
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setColor(Color.BLACK); // 设置颜色
        overlayPaint.setStyle(Paint.Style.FILL); // 设置填充样式
        overlayPaint.setAlpha(100);
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#007CFF"));
        borderPaint.setStrokeWidth((float) borderStrokeWidth);
        borderPaint.setAntiAlias(false);
        Paint progressLeftPaint = new Paint();
        progressLeftPaint.setColor(Color.parseColor("#666666"));
        progressLeftPaint.setStrokeWidth((float) borderStrokeWidth);
        progressLeftPaint.setAntiAlias(false);
        leftMargin = ScreenUtil.dp2px(getContext(), 24);
        rightMargin = ScreenUtil.dp2px(getContext(), 24);
        // Deferred so the child handles are attached and getWidth() is non-zero; initViews finds
        // the handles and sets waveWidth.
        this.postDelayed(this::initViews, 10);
    }

    /**
     * Clamps to 0..1 before storing and notifies the listener with the clamped value, e.g. 1.3 is
     * reported as 1.
     */
    private void setEndProgress(float progress) {
        if (progress > 1) {
            progress = 1f;
        } else if (progress < 0) {
            progress = 0;
        }
        endProgress = progress;
        if (listener != null) {
            listener.onEndProgressChanged(progress);
        }
    }

    private void setStartProgress(float progress) {
        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }
        this.startProgress = progress;
        if (listener != null) {
            listener.onStartProgressChanged(progress);
        }
    }

    /**
     * Requires initViews to have run, since it dereferences both handles; it notifies the listener
     * with 0 and then 1.
     */
    public void reset() {
        startHandle.setTranslationX(0);
        endHandle.setTranslationX(getWidth() - rightMargin);
        setStartProgress(0);
        setEndProgress(1);
        invalidate();
    }

    public float getPlayingProgress() {
        return playingProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fallback when the posted initViews has not run yet.
        if (startHandle == null) {
            initViews();
        }
        if (soundFile != null) {
            int width = getWidth(); // 总宽度
            int height = getHeight();
            float centerY = height / 2f; // 中心线的位置（纵向）

            // The start handle's translation 0 maps to canvas x leftMargin, so leftMargin is
            // added; the end handle's translation is already used as a canvas x.
            int startX = (int) (startHandle.getTranslationX() + leftMargin);
            int endX = (int) (endHandle.getTranslationX());

            // Draw waveform with smoothed gains
            if (smoothedGains != null && smoothedGains.length > 0) {
                // Draws every second column as a vertical bar centered on centerY; a height of 80
                // with centerY 100 spans 60 to 140. Indexing relies on waveWidth staying below the
                // array length, which holds while the width matches the one used in
                // computeSmoothedGains.
                for (int x = 0; x < waveWidth; x += 2) {
                    float top = centerY - smoothedGains[x] / 2;
                    float bottom = centerY + smoothedGains[x] / 2;
                    canvas.drawLine(leftMargin + x, top, leftMargin + x, bottom, wavePaint);
                }
            }

            // Draw top and bottom borders of the selected range
            canvas.drawLine(startX, 0, endX, 0, borderPaint);
            canvas.drawLine(startX, height - 1, endX, height - 1, borderPaint);


            // Dims the unselected parts: from leftMargin to the start handle and from the end
            // handle to the right margin.
            canvas.drawRoundRect(leftMargin, 0, startX, height - 1, cornerRadius, cornerRadius, overlayPaint);
            canvas.drawRoundRect(endX, 0, width - rightMargin, height - 1, cornerRadius, cornerRadius, overlayPaint);

            // Draw progress indicator line at the playhead across the full height
            canvas.drawLine(leftMargin + playheadX, 0, leftMargin + playheadX, height, progressPaint);
        }
    }

    public void setAudioSelectListener(AudioSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clamps to 0..1, then maps onto waveWidth: 0.25 with waveWidth 936 puts the playhead at
     * leftMargin + 234.
     */
    public void setPlayingProgress(float progress) {
        if (progress <= 0) {
            progress = 0;
        } else if (progress >= 1) {
            progress = 1;
        }
        playingProgress = progress;
        float progressX = progress * waveWidth;
        playheadX = progressX;
        invalidate();
    }

    /**
     * Does not call invalidate, so the new waveform appears on the next redraw, such as a handle
     * drag or a playback progress update.
     */
    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        computeSmoothedGains();
    }

    /**
     * AudioSelectListener is an interface that defines the methods that will be called when
     * the start and end progress of the audio selection change.
     */
    public interface AudioSelectListener {

        /**
         * Called when the start progress of the audio selection changes.
         *
         * @param start The new start progress.
         */
        void onStartProgressChanged(float start);

        /**
         * Called when the end progress of the audio selection changes.
         *
         * @param end The new end progress.
         */
        void onEndProgressChanged(float end);

        /**
         * Called at the end of computeSmoothedGains once the bar heights are ready for drawing.
         */
        void onGainsComputed();
    }
}
