/*
 * Draws a full-height range selector for an audio clip and lets the user drag its two ends, with
 * the same fraction model, listener calls and span limits as MiniScopeView. Here the track is
 * inset by a full handle width H on each side. Each handle is a full-height block sitting outside
 * the selection: the left one just left of leftPx, the right one just right of rightPx. onDraw and
 * onTouchEvent each compute the same pixel mapping, and touch moves update the stored fractions
 * that the next onDraw reads.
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

public class ScopeView extends FrameLayout {
    private Drawable leftHandle ;
    private Drawable rightHandle;

    /**
     * dp2px of this gives H, which is both the handle width and the track's margin on each side.
     */
    private final int handlePadding = 20;

    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playheadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF handleRect = new RectF();

    /**
     * Set by the ACTION_DOWN hit test and cleared on ACTION_UP or ACTION_CANCEL.
     */
    private boolean draggingLeft;
    private boolean draggingRight;

    /**
     * Ends as fractions of the track, from 0 to 1. Dragging keeps left ≤ right; the setters store
     * values unclamped.
     */
    private float progressLeftUnSelect;
    private float progressRightUnSelect = 1;
    /**
     * 1 leaves the span unlimited; a minimum of 0 turns its check off.
     */
    private float maxProgressDiff = 1;
    private float minProgressDiff = 0;
    /**
     * Finger-to-end distance at ACTION_DOWN, kept so the end does not jump to the finger.
     */
    private float touchOffset;
    /**
     * dp2px of this is the thickness of the border strips along the selection's top and bottom; it
     * is used only there.
     */
    private int playheadInset = 1;
    /**
     * dp2px of this is the playhead's width and also its inset from the top and bottom.
     */
    private int playheadWidth = 2;

    private float playProgress = 0;

    private AudioProgressListener listener;

    private long duration;


    public ScopeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Needed for a ViewGroup's onDraw to run.
        setWillNotDraw(false);

        unselectedPaint.setColor(Color.parseColor("#C3C4C6"));
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setAlpha(100);
        unselectedPaint.setAntiAlias(false);

        borderPaint.setColor(Color.parseColor("#007CFF"));
        borderPaint.setStrokeWidth(DensityUtil.dp2px(2));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(false);

        playheadPaint.setColor(Color.parseColor("#FF3D3D"));
        playheadPaint.setStrokeWidth(DensityUtil.dp2px(2));
        playheadPaint.setAntiAlias(false);

        handlePaint.setColor(Color.parseColor("#007CFF"));
        handlePaint.setAntiAlias(false);

        leftHandle = ContextCompat.getDrawable(getContext(), R.drawable.ic_left_track_handle);
        rightHandle = ContextCompat.getDrawable(getContext(), R.drawable.ic_right_track_handle);
        leftHandle.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
        rightHandle.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
    }


    /**
     * Selected share of the duration, truncated: 90000 with ends 0.25 and 0.75 gives 45000.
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

        // The track spans totalWidth = width − 2H starting at H. Width 1000 and H 50 give
        // totalWidth 900; left 0.2 maps to 50 + 180 = 230 and right 1.0 to 950, so the right
        // handle, from 950 to 1000, ends at the view's edge.
        final int totalWidth = getMeasuredWidth() - DensityUtil.dp2px(handlePadding) * 2;
        final int height = getMeasuredHeight();

        int leftPx = DensityUtil.dp2px(handlePadding) + (int) (totalWidth * progressLeftUnSelect);
        int rightPx = (int) (totalWidth * progressRightUnSelect)+ DensityUtil.dp2px(handlePadding);

        // Unselected regions outside the ends are full height with rounded corners. The selection
        // itself gets no fill, only the two border strips below.
        canvas.drawRoundRect(DensityUtil.dp2px(handlePadding), 0, leftPx, height, DensityUtil.dp2px(6), DensityUtil.dp2px(6), unselectedPaint);
        canvas.drawRoundRect(rightPx, 0, totalWidth + DensityUtil.dp2px(handlePadding),  height, DensityUtil.dp2px(6), DensityUtil.dp2px(6),unselectedPaint);

        // borderPaint strokes thin rectangles dp2px(playheadInset) tall along the top and bottom
        // of the selection.
        canvas.drawRect(leftPx, 0, rightPx,  DensityUtil.dp2px(playheadInset), borderPaint);
        canvas.drawRect(leftPx, height - DensityUtil.dp2px(playheadInset), rightPx,  height, borderPaint);

        // The left handle occupies [leftPx − H, leftPx]. A rounded block is drawn first, then a
        // square block over its inner half, so the corners stay round on the outer side and square
        // where the handle meets the selection.
        handleRect.set(
                leftPx - DensityUtil.dp2px(handlePadding),
                0,
                leftPx,
                height
        );
        canvas.drawRoundRect(handleRect, DensityUtil.dp2px(6), DensityUtil.dp2px(6), handlePaint);


        handleRect.set(
                leftPx - DensityUtil.dp2px(handlePadding) / 2.0f,
                0,
                leftPx,
                height
        );
        canvas.drawRoundRect(handleRect, 0, 0, handlePaint);
        // The icon fills the handle's width at its intrinsic height, centred vertically.
        leftHandle.setBounds(
                leftPx - DensityUtil.dp2px(handlePadding),
                height/2 - leftHandle.getIntrinsicHeight()/2,
                leftPx,
                height/2 + leftHandle.getIntrinsicHeight()/2
        );
        leftHandle.draw(canvas);

        // Draw the right handle
        handleRect.set(
                rightPx,
                0,
                rightPx + DensityUtil.dp2px(handlePadding),
                height
        );
        // The right handle mirrors the left in [rightPx, rightPx + H], squared on its inner, left
        // side by the block drawn next.
        canvas.drawRoundRect(handleRect, DensityUtil.dp2px(6), DensityUtil.dp2px(6), handlePaint);

        handleRect.set(
                rightPx,
                0,
                rightPx +DensityUtil.dp2px(handlePadding)/2.0f,
                height
        );
        canvas.drawRoundRect(handleRect, 0, 0, handlePaint);
        rightHandle.setBounds(
                rightPx,
                height/2 - rightHandle.getIntrinsicHeight()/2,
                rightPx + DensityUtil.dp2px(handlePadding),
                height/2 + rightHandle.getIntrinsicHeight()/2
        );
        rightHandle.draw(canvas);


        // The playhead uses the same mapping with no clamp, so a playProgress outside 0..1 puts it
        // outside the track.
        float playheadLeft = (DensityUtil.dp2px(handlePadding) + (totalWidth * playProgress));


        canvas.drawRect(playheadLeft, DensityUtil.dp2px(playheadWidth), playheadLeft + DensityUtil.dp2px(playheadWidth), height - DensityUtil.dp2px(playheadWidth), playheadPaint);

    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if(ev==null) return  false;

        final float touchX = ev.getX();
        final float touchY = ev.getY();
        // Same mapping as onDraw, so the hit zones match the drawn handles.
        final int totalWidth = getMeasuredWidth() - DensityUtil.dp2px(handlePadding) * 2;
        int leftPx = (int) (totalWidth * progressLeftUnSelect) + DensityUtil.dp2px(handlePadding);
        int rightPx = (int) (totalWidth * progressRightUnSelect)+ DensityUtil.dp2px(handlePadding);

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Keeps a scrolling parent from taking over the gesture, even when no handle is hit.
            getParent().requestDisallowInterceptTouchEvent(true);

            // The hit zones are the full-height handle blocks themselves. When the ends coincide,
            // both zones include x = leftPx; left is tested first and wins there. A miss returns
            // false, so Android sends no more of this gesture here.
            if (touchX >= (leftPx - DensityUtil.dp2px(handlePadding))  && touchX <= leftPx
                    && touchY >= 0 && touchY <= getMeasuredHeight()
            ) {
                draggingLeft = true;
                // Example: leftPx 230 and a touch at 210 store −20, so moving to 300 puts the end
                // at 320.
                touchOffset = (int) (touchX - leftPx);
                invalidate();
                if(this.listener != null) this.listener.onDragStateChanged(true, true);
                return true;
            } else if (touchX >= rightPx && touchX <= (rightPx + DensityUtil.dp2px(handlePadding))
                    && touchY >= 0 && touchY <= getMeasuredHeight()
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
                int tempPx = (int) (touchX - touchOffset);

                // Clamped between the track start H and the right end's pixel, which keeps left ≤
                // right.
                if (tempPx < DensityUtil.dp2px(handlePadding)) {
                    tempPx = (int) DensityUtil.dp2px(handlePadding);
                } else if (tempPx > rightPx) {
                    tempPx = rightPx;
                }

                // With H 50 and totalWidth 900, tempPx 500 gives (500 − 50) / 900 = 0.5.
                this.progressLeftUnSelect = (tempPx - DensityUtil.dp2px(handlePadding)) / (float) totalWidth;

                // Over the maximum span, the right end is dragged along and reported. Under a
                // nonzero minimum, the left end is pushed back, floored at 0.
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
                int tempPx = (int) (touchX - touchOffset);

                // Clamped between the left end's pixel and the track end H + totalWidth, which
                // maps to exactly 1.
                if (tempPx < leftPx) {
                    tempPx = leftPx;
                } else if (tempPx > totalWidth + DensityUtil.dp2px(handlePadding)) {
                    tempPx = (int) (totalWidth + DensityUtil.dp2px(handlePadding));
                }

                this.progressRightUnSelect = (tempPx - DensityUtil.dp2px(handlePadding)) / (float) totalWidth;

                // Same span rules mirrored: the left end is dragged along and reported, or the
                // right end is pushed forward and capped at 1.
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
     * Selects the full range for a new duration without any listener call.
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
     * Trims an over-wide selection by moving the right end; only a redraw follows.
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
     * Stores the value unclamped and reports it. The listener must already be set, as it is called
     * without a null check.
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
