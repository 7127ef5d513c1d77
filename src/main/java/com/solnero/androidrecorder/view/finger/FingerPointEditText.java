/*
 * An EditText that reads its touch stream to tell a tap, a one-finger drag and a two-finger pinch
 * apart, and reports them through a FingerTouchCallback. onTouchEvent runs a small state machine:
 * the first finger sets DRUG and records the start point, a second finger switches to ZOOM and
 * stores the finger spacing, and lifting a finger in ZOOM reports the spacing ratio through
 * onZoom. The touch listener set in the constructor runs before onTouchEvent and, on the final
 * lift, reports a tap with the text offset under the finger when the gesture stayed in DRUG within
 * the touch slop. Every event still reaches the normal EditText handling.
 */
package com.solnero.androidrecorder.view.finger;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatEditText;

import app.edit.EditTextHelper;

import gesture.FingerTouchCallback;
import app.util.DensityUtil;
import app.util.Logger;

public class FingerPointEditText extends AppCompatEditText {

    /**
     * While this is null, taps, zooms and releases are all ignored.
     */
    private FingerTouchCallback callback;
    private String TAG = "FingerPointEditText";

    /**
     * When true, drag and move events no longer change focusability.
     */
    private boolean limitFocus;

    /**
     * DEFAULT is the state after a pinch ends, so the following release is not taken as a tap.
     */
    private enum TouchMode {
        DEFAULT,
        DRUG,
        ZOOM
    }

    private FingerPointEditText.TouchMode touchMode = FingerPointEditText.TouchMode.DEFAULT;

    /**
     * 用于记录开始时候的坐标位置
     */
    private PointF startPoint = new PointF();
    /**
     * Starts at 30 but is overwritten with DensityUtil.dp2px(10f) on every measure pass; a pinch
     * whose spacing is not above it is not reported.
     */
    private float minZoomDistance = 30f;     //最小的放大 的距离
    /**
     * Finger spacing when the second finger went down; the divisor of every scale.
     */
    private float startDistance;

    public FingerPointEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initTouchListener();
    }

    private void initTouchListener() {
        // Returning false lets the event go on to onTouchEvent; because the listener sees
        // ACTION_UP first, it reads the touchMode set during the gesture.
        setOnTouchListener((v, event) -> this.handleTouch(v, event));
    }

    private boolean handleTouch(View v,
                                MotionEvent event) {
        int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_UP) {
            float dx = event.getX() - startPoint.x;
            float dy = event.getY() - startPoint.y;
            // Comparing squared distances avoids a square root: with an 8 px slop the limit is 64,
            // that is, at most 8 px from the down point.
            int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // After a pinch touchMode is DEFAULT, so a final lift after zooming is not counted as
            // a tap.
            if (callback != null && touchMode == TouchMode.DRUG
                    && dx * dx + dy * dy <= touchSlop * touchSlop) {
                //点击
                int offsetForPosition = this.getOffsetForPosition(
                        event.getX(), event.getY());
                callback.onTap(v, offsetForPosition);
            }
        }
        return false;
    }

    /**
     * Does nothing while limitFocus is set; otherwise passes the state to
     * EditTextHelper.setFocusableState.
     */
    private void setEditFocus(boolean b) {
        if (!limitFocus) {
            EditTextHelper.setFocusableState(this, b);
        }
    }

    /**
     * Measures between pointer indices 0 and 1; with only one pointer, reading index 1 throws and
     * -1 is returned.
     */
    public float getPointerDistance(MotionEvent event) {
        float pointerDistance = -1;
        try {
            float x = event.getX(1) - event.getX(0);
            float y = event.getY(1) - event.getY(0);
            pointerDistance = (float) Math.sqrt(x * x + y * y);
        } catch (Exception e) {
            return pointerDistance;
        }
        return pointerDistance;
    }

    public FingerTouchCallback getCallback() {
        return callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        minZoomDistance = DensityUtil.dp2px(10f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        int actionIndex = event.getActionIndex();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                // Every new gesture starts as DRUG.
                touchMode = TouchMode.DRUG; //初始化为拖拽
                startPoint.set(event.getX(), event.getY());
                Logger.e(TAG, "ACTION_DOWN " + actionIndex);
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                Logger.e(TAG, "ACTION_POINTER_DOWN " + actionIndex);
                // A second finger switches to ZOOM even if the first finger had been dragging.
                touchMode = TouchMode.ZOOM;
                startDistance = getPointerDistance(event);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                Logger.e(TAG, "ACTION_POINTER_UP " + touchMode.name());
                if (touchMode == TouchMode.ZOOM) {
                    //UP 返回DEFAULT
                    touchMode = TouchMode.DEFAULT;  //脱离 双手放大
                    // ACTION_POINTER_UP still contains the lifting pointer, so two pointers can be
                    // measured. Example: 200 px at start and 300 px now gives a scale of 1.5.
                    float distance = getPointerDistance(event);
                    if (distance > minZoomDistance) {
                        //手指移动的大于 这个距离，就放大
                        float scale = (distance / startDistance);
                        Logger.e(TAG, "ACTION_POINTER_UP scale:" + scale + "  :" + startDistance + "  :" + distance);
                        if (callback != null) callback.onZoom(scale);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                Logger.e(TAG, "ACTION_MOVE " + actionIndex + " enTouchMode:" + touchMode);
                // The DRUG and other-mode branches both restore focusability; ZOOM only computes
                // and logs the scale, so onZoom fires only when a finger lifts or the gesture is
                // cancelled.
                if (touchMode == TouchMode.DRUG) {
                    //单指拖动，要切换回 focus
                    setEditFocus( true);
                } else if (touchMode == TouchMode.ZOOM) {
                    float distance = getPointerDistance(event);
                    if (distance > minZoomDistance) {
                        float scale = (distance / startDistance);
                        Logger.e(TAG, "ACTION_MOVE scale:" + scale + "  :" + startDistance + "  :" + distance);
                    }
                } else {    //非 拖动也非 双指
                    setEditFocus( true);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                Logger.e(TAG, "ACTION_CANCEL " + touchMode.name());
                // A cancel during a pinch reports the zoom the same way a pointer lift does.
                if (touchMode == TouchMode.ZOOM) {
                    touchMode = TouchMode.DEFAULT; //脱离 双手放大
                    float distance = getPointerDistance(event);
                    if (distance > minZoomDistance) {
                        //手指移动的大于 这个距离，就放大
                        float scale = (distance / startDistance);
                        Logger.e(TAG, "ACTION_UP/ACTION_CANCEL scale:" + scale + "  :" + startDistance + "  :" + distance);
                        if (callback != null) callback.onZoom(scale);
                    }
                } else if (touchMode == TouchMode.DRUG) {
                    //单指拖动,结束了，要切换回 focus
                    setEditFocus( true);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                Logger.e(TAG, "ACTION_UP " + touchMode.name());
                // onRelease fires on every final lift, tap or not, after the touch listener has
                // already sent any onTap.
                if (callback != null) callback.onRelease();
                break;
            }
            default: {
                Logger.e(TAG, actionMasked + " " + actionIndex);
            }
        }
        // The super call keeps the standard EditText touch handling for every event.
        return super.onTouchEvent(event);
    }

    // 设置触控回调
    public void setCallback(FingerTouchCallback handler) {
        this.callback = handler;
    }

    public void setLimitFocus(boolean b) {
        this.limitFocus = b;
    }
}
