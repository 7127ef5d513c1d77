/*
 * Draws a compact range selector and lets the user drag its two ends to pick a sub-range of an
 * audio clip. The ends are kept as fractions of the track width. onDraw maps them to pixels and
 * onTouchEvent maps finger positions back, so both must share one mapping. The left end is grabbed
 * by a tab at the top edge and the right end by one at the bottom, and every change, drag start
 * and drag end is reported to an AudioProgressListener. getCroppedDuration scales the duration
 * from setDuration by the selected span.
 */
package com.solnero.androidrecorder.view.audio.scopeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.solnero.androidrecorder.R;

import widget.AudioProgressListener;

import app.util.DensityUtil;

public class MiniScopeView extends FrameLayout {
    private Drawable leftHandle ;
    private Drawable rightHandle;

    /**
     * dp2px of this gives H, the size of each end tab; H/2 is the track's margin on each side.
     */
    private final int handlePadding = 15;
    /**
     * dp2px of this is the band's inset from the top and bottom, which leaves room for the tabs
     * above and below it.
     */
    private final int edgePadding = 15;

    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playheadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF handleRect = new RectF();
    private int playheadWidth = 2;

    /**
     * Set by the ACTION_DOWN hit test and cleared on ACTION_UP or ACTION_CANCEL; moves change the
     * selection only while one is set.
     */
    private boolean draggingLeft;
    private boolean draggingRight;

    /**
     * Ends as fractions of the track, from 0 to 1. Dragging keeps left ≤ right, but the public
     * setters store values unclamped.
     */
    private float progressLeftUnSelect;
    private float progressRightUnSelect = 1;
    /**
     * Span limits applied while dragging; 1 leaves the span unlimited, and a minimum of 0 switches
     * its check off.
     */
    private float maxProgressDiff = 1;
    private float minProgressDiff = 0;
    /**
     * Finger-to-end distance at ACTION_DOWN, subtracted on each move so the end stays under the
     * finger rather than jumping to it.
     */
    private float touchOffset;

    private float playProgress = 0;
    private boolean highlighted=true;

    private AudioProgressListener listener;

    private long duration;

    public MiniScopeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // A ViewGroup skips onDraw by default; without this the view draws nothing of its own.
        setWillNotDraw(false);
        unselectedPaint.setColor(Color.parseColor("#9DA9B9"));
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setAlpha(100);
        unselectedPaint.setAntiAlias(false);

        selectedPaint.setColor(Color.parseColor("#FFFFFF"));
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setAlpha(100);
        selectedPaint.setAntiAlias(false);

        borderPaint.setColor(Color.parseColor("#007CFF"));
        borderPaint.setStrokeWidth(DensityUtil.dp2px(2));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(false);

        playheadPaint.setColor(Color.parseColor("#FF3D3D"));
        playheadPaint.setStrokeWidth(DensityUtil.dp2px(2));
        playheadPaint.setAntiAlias(false);

        handlePaint.setColor(Color.parseColor("#007CFF"));
        handlePaint.setAntiAlias(false);

        leftHandle = ContextCompat.getDrawable(getContext(), R.drawable.ic_left_handle);
        rightHandle = ContextCompat.getDrawable(getContext(), R.drawable.ic_right_handle);
        leftHandle.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
        rightHandle.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));



    }

    /**
     * Restores the full range and reports both ends. The listener must already be set, as it is
     * called without a null check.
     */
    public void reset() {
        progressLeftUnSelect=0.0f;
        progressRightUnSelect = 1.0f;
        listener.onLeftProgressChanged(progressLeftUnSelect);
        listener.onRightProgressChanged(progressRightUnSelect);
        invalidate();
    }

    /**
     * Swaps the fills of the selected and unselected regions; onDraw also reads the flag to
     * outline either the band or the two regions outside it.
     */
    public void setHighlighted(boolean enable) {
        if(enable){
            unselectedPaint.setColor(Color.parseColor("#9DA9B9"));
            unselectedPaint.setStyle(Paint.Style.FILL);
            unselectedPaint.setAlpha(100);
            unselectedPaint.setAntiAlias(false);

            selectedPaint.setColor(Color.parseColor("#FFFFFF"));
            selectedPaint.setStyle(Paint.Style.FILL);
            selectedPaint.setAlpha(100);
            selectedPaint.setAntiAlias(false);
        }else {
            unselectedPaint.setColor(Color.parseColor("#FFFFFF"));
            unselectedPaint.setStyle(Paint.Style.FILL);
            unselectedPaint.setAlpha(100);
            unselectedPaint.setAntiAlias(false);

            selectedPaint.setColor(Color.parseColor("#9DA9B9"));
            selectedPaint.setStyle(Paint.Style.FILL);
            selectedPaint.setAlpha(100);
            selectedPaint.setAntiAlias(false);
        }
        highlighted=enable;
        invalidate();
    }

    /**
     * Truncated to long: duration 60000 with ends 0.25 and 0.75 gives 60000 × 0.5 = 30000.
     */
    public long getCroppedDuration(){
        float progressDiff =getProgressRightUnSelect()-getProgressLeftUnSelect();
        return (long) (getDurations()* progressDiff);
    }
    public long getDurations(){
        return duration;
    }

    public float getPlayProgress() {
        return playProgress;
    }

    public float getProgressLeftUnSelect() {
        return progressLeftUnSelect;
    }

    public float getProgressRightUnSelect() {
        return progressRightUnSelect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The track spans totalWidth = width − H starting at H/2, so tabs of width H centred on
        // either end stay inside the view. Width 1000 and H 40 give totalWidth 960; left 0.25 maps
        // to 240 + 20 = 260 and right 1.0 to 980.
        final int totalWidth = getMeasuredWidth() - DensityUtil.dp2px(handlePadding);
        final int height = getMeasuredHeight();

        int leftPx = (int) (totalWidth * progressLeftUnSelect) + DensityUtil.dp2px(handlePadding) / 2;
        int rightPx = (int) (totalWidth * progressRightUnSelect) + DensityUtil.dp2px(handlePadding) / 2;




        // Unselected fill goes outside the two ends, then the selected band goes between them, all
        // inset vertically by the edge padding.
        canvas.drawRoundRect(DensityUtil.dp2px(handlePadding)/2, DensityUtil.dp2px(edgePadding), leftPx, height - DensityUtil.dp2px(edgePadding), DensityUtil.dp2px(2), DensityUtil.dp2px(2), unselectedPaint);
        canvas.drawRoundRect(rightPx, DensityUtil.dp2px(edgePadding), totalWidth+DensityUtil.dp2px(handlePadding)/2,  height - DensityUtil.dp2px(edgePadding), DensityUtil.dp2px(2), DensityUtil.dp2px(2),unselectedPaint);
        canvas.drawRect(leftPx, DensityUtil.dp2px(edgePadding), rightPx,  height - DensityUtil.dp2px(edgePadding), selectedPaint);

        if(highlighted) {

                canvas.drawRect(leftPx, DensityUtil.dp2px(edgePadding), rightPx,  height - DensityUtil.dp2px(edgePadding), borderPaint);

        }else {
            canvas.drawRect(DensityUtil.dp2px(handlePadding)/2, DensityUtil.dp2px(edgePadding), leftPx,  height - DensityUtil.dp2px(edgePadding), borderPaint);
            canvas.drawRect(rightPx, DensityUtil.dp2px(edgePadding), totalWidth+DensityUtil.dp2px(handlePadding)/2,  height - DensityUtil.dp2px(edgePadding), borderPaint);
        }

        // Left tab: an H×H block centred on leftPx in the top H pixels, above the band. With left
        // 0 and the numbers above it spans 0 to 40.
        handleRect.set(
                leftPx - DensityUtil.dp2px(handlePadding) / 2,
                0, // hang out of the top
                leftPx + DensityUtil.dp2px(handlePadding) / 2,
                DensityUtil.dp2px(handlePadding)
        );
        canvas.drawRoundRect(handleRect, DensityUtil.dp2px(2), DensityUtil.dp2px(2), handlePaint);


        handleRect.set(
                leftPx - DensityUtil.dp2px(handlePadding) / 2,
                0, // hang out of the top
                leftPx + DensityUtil.dp2px(handlePadding) / 2,
                DensityUtil.dp2px(handlePadding)
        );
        canvas.drawRoundRect(handleRect, DensityUtil.dp2px(6), DensityUtil.dp2px(6), handlePaint);
        // The icon is as wide as the tab, keeps its intrinsic height, and is centred on y = H/2.
        leftHandle.setBounds(
                leftPx - DensityUtil.dp2px(handlePadding)/2,
                (DensityUtil.dp2px(handlePadding)/2) - leftHandle.getIntrinsicHeight()/2,
                leftPx + DensityUtil.dp2px(handlePadding)/2,
                DensityUtil.dp2px(handlePadding)/2 + leftHandle.getIntrinsicHeight()/2
        );
        leftHandle.draw(canvas);


        // The right tab mirrors the left into the bottom H pixels, so each end can still be
        // grabbed on its own when the two meet.
        handleRect.set(
                rightPx - DensityUtil.dp2px(handlePadding) / 2,
                height -DensityUtil.dp2px(handlePadding),
                rightPx + DensityUtil.dp2px(handlePadding) / 2,
                height // hang out of the bottom
        );
        canvas.drawRoundRect(handleRect, DensityUtil.dp2px(2), DensityUtil.dp2px(2), handlePaint);

        handleRect.set(
                rightPx - DensityUtil.dp2px(handlePadding) / 2,
                height - DensityUtil.dp2px(handlePadding) ,
                rightPx + DensityUtil.dp2px(handlePadding) / 2,
                height
        );
        canvas.drawRoundRect(handleRect, DensityUtil.dp2px(6), DensityUtil.dp2px(6), handlePaint);
        // A top of height − (H/2 + ih/2) and a bottom of height − H/2 + ih/2 centre the icon on
        // height − H/2, the middle of the bottom tab.
        rightHandle.setBounds(
                rightPx - DensityUtil.dp2px(handlePadding)/2,
                height-((DensityUtil.dp2px(handlePadding)/2) + rightHandle.getIntrinsicHeight()/2),
                rightPx + DensityUtil.dp2px(handlePadding)/2,
                height - DensityUtil.dp2px(handlePadding)/2 + rightHandle.getIntrinsicHeight()/2
        );
        rightHandle.draw(canvas);

        // Uses the same mapping as the ends. playProgress is not clamped, so values outside 0..1
        // land outside the track.
        float playheadLeft = (DensityUtil.dp2px(handlePadding)/2) + (totalWidth * playProgress);

        // A filled bar dp2px(playheadWidth) wide, inset from top and bottom by the edge padding
        // plus that width.
        canvas.drawRect(playheadLeft, DensityUtil.dp2px(playheadWidth) + DensityUtil.dp2px(edgePadding), playheadLeft + DensityUtil.dp2px(playheadWidth), height - DensityUtil.dp2px(playheadWidth) - DensityUtil.dp2px(edgePadding), playheadPaint);

    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if(ev==null) return  false;
        final float touchX = ev.getX();
        final float touchY = ev.getY();
        final int totalWidth = getMeasuredWidth() - DensityUtil.dp2px(handlePadding);
        int leftPx = (int) (totalWidth * progressLeftUnSelect) + DensityUtil.dp2px(handlePadding) / 2;
        int rightPx = (int) (totalWidth * progressRightUnSelect) + DensityUtil.dp2px(handlePadding) / 2;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Keeps a scrolling parent from taking over the gesture; this happens even when no tab
            // is hit.
            getParent().requestDisallowInterceptTouchEvent(true);

            // Left zone: within H of leftPx and in the top half, where its tab is drawn. The right
            // zone needs y > height/2, so the two never overlap. If neither is hit the method
            // returns false, and Android then delivers no more of this gesture here.
            if (touchX >= (leftPx - DensityUtil.dp2px(handlePadding))  && touchX <= (leftPx + DensityUtil.dp2px(handlePadding))
                    && touchY >= 0 && touchY <= getMeasuredHeight()/2
            ) {
                draggingLeft = true;
                // Example: leftPx 260 and a touch at 270 store 10, so a move to 300 puts the end
                // at 290.
                touchOffset = (int) (touchX - leftPx);
                invalidate();
                if(this.listener != null) this.listener.onDragStateChanged(true, true);
                return true;
            } else if (touchX >= (rightPx  - DensityUtil.dp2px(handlePadding)) && touchX <= (rightPx + DensityUtil.dp2px(handlePadding))
                    && touchY > getMeasuredHeight()/2 && touchY <= getMeasuredHeight()
            ) {
                draggingRight = true;
                touchOffset = (int) (touchX - rightPx);
                invalidate();
                if(this.listener != null) this.listener.onDragStateChanged(true, false);
                return true;
            }
        }else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            if(draggingLeft) {
                draggingLeft = false;
                if(this.listener != null) this.listener.onDragStateChanged(false, true);
                return true;
            }else if (draggingRight) {
                draggingRight = false;
                if(this.listener != null) this.listener.onDragStateChanged(false, false);
                return true;
            }
        }else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            if (draggingLeft) {
                // Clamped between the track's left edge, H/2, and the right end's pixel, which
                // keeps left ≤ right.
                int tempPx = (int) (touchX - touchOffset);

                if (tempPx < DensityUtil.dp2px(handlePadding)/2) {
                    tempPx = (int) (DensityUtil.dp2px(handlePadding)/2);
                } else if (tempPx > rightPx) {
                    tempPx = rightPx;
                }

                // Inverse of onDraw's mapping: with H 40 and totalWidth 960, tempPx 500 gives (500
                // − 20) / 960 = 0.5.
                this.progressLeftUnSelect = (tempPx - (DensityUtil.dp2px(handlePadding)/2)) / (float) totalWidth;

                // A span over the maximum drags the right end along and reports it (max 0.3, right
                // 0.9, left moved to 0.5 gives right ≈ 0.8). A span under a nonzero minimum pushes
                // the left end back instead (min 0.1, right 0.5, left 0.45 gives ≈ 0.4), floored
                // at 0.
                if (this.progressRightUnSelect - this.progressLeftUnSelect > this.maxProgressDiff) {
                    this.progressRightUnSelect = this.progressLeftUnSelect + this.maxProgressDiff;
                    if(this.listener != null) this.listener.onRightProgressChanged(this.progressRightUnSelect);
                }else if (this.minProgressDiff != 0 && this.progressRightUnSelect - this.progressLeftUnSelect < this.minProgressDiff) {
                    this.progressLeftUnSelect = this.progressRightUnSelect - this.minProgressDiff;

                    if (this.progressLeftUnSelect < 0) {
                        this.progressLeftUnSelect = 0;
                    }
                }

                if(this.listener != null) this.listener.onLeftProgressChanged(this.progressLeftUnSelect);
                invalidate();

                return true;
            } else if (draggingRight) {
                // Clamped between the left end's pixel and the track's right edge, totalWidth +
                // H/2, which maps to exactly 1.
                int tempPx = (int) (touchX - touchOffset);

                if (tempPx > totalWidth + DensityUtil.dp2px(handlePadding)/2) {
                    tempPx = (int) (totalWidth + DensityUtil.dp2px(handlePadding)/2);
                } else if (tempPx < leftPx) {
                    tempPx = leftPx;
                }

                this.progressRightUnSelect = (tempPx - (DensityUtil.dp2px(handlePadding)/2)) / (float) totalWidth;

                // Same span rules with the roles swapped: the left end is dragged along and
                // reported, or the right end is pushed forward and capped at 1.
                if (this.progressRightUnSelect - this.progressLeftUnSelect > this.maxProgressDiff) {
                    this.progressLeftUnSelect = this.progressRightUnSelect - this.maxProgressDiff;
                    if(this.listener != null) this.listener.onLeftProgressChanged(this.progressLeftUnSelect);
                }else if (this.minProgressDiff != 0 && this.progressRightUnSelect - this.progressLeftUnSelect < this.minProgressDiff) {
                    this.progressRightUnSelect = this.progressLeftUnSelect + this.minProgressDiff;

                    if (this.progressRightUnSelect > 1) {
                        this.progressRightUnSelect = 1;
                    }
                }
                if(this.listener != null) this.listener.onRightProgressChanged(this.progressRightUnSelect);
                invalidate();
                return true;
            }
        }
        return false;
    }
    /**
     * Resets the selection to the full range for the new duration; unlike reset, it makes no
     * listener calls.
     */
    public void setDuration(long duration){
        this.progressLeftUnSelect=0;
        this.progressRightUnSelect=1;
        this.duration=duration;
        invalidate();
    }

    public void setListener(AudioProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the right end to left + value when the span is too wide, then redraws; the listener is
     * not called.
     */
    public void setMaxProgressDiff(float value) {
        this.maxProgressDiff = value;

        if (progressRightUnSelect - progressLeftUnSelect > maxProgressDiff) {
            this.progressRightUnSelect = this.progressLeftUnSelect + value;
            invalidate();
        }
    }

    public void setMinProgressDiff(float value) {
        this.minProgressDiff = value;
    }

    public void setPlayProgress(float playProgress) {
        this.playProgress = playProgress;

        invalidate();
    }

    /**
     * Stores the value unclamped and reports it; the listener must already be set.
     */
    public void setProgressLeftUnSelect(float value) {
        this.progressLeftUnSelect = value;
        listener.onLeftProgressChanged(value);
        invalidate();
    }


    public void setProgressRightUnSelect(float value) {
        this.progressRightUnSelect = value;
        listener.onRightProgressChanged(value);
        invalidate();
    }

}
