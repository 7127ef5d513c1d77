/*
 * A horizontal step selector: a line with tick marks, a round thumb that shows the current level's
 * label, and fixed texts at the left and right edges. The constructor reads XML attributes and
 * builds the paints. onMeasure picks a height from the thumb radius, and onSizeChanged stores the
 * size and lays out one tick point per level. Touches move the thumb to the finger and snap it to
 * the nearest tick, and onDraw paints everything from that state. Ticks exist only after
 * onSizeChanged, so onDraw relies on layout having run first. ChangeCallbackListener hears user
 * changes (byUser true) and programmatic changes (false).
 */
package com.solnero.androidrecorder.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solnero.androidrecorder.R;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtils;

/**
 * 数值调节器，以点和线实现
 */
public class ValueAdjusterView extends View {
    /**
     * Dark gray used as the fallback line color and as the initial circle text color.
     */
    private final int defaultColor = Color.rgb(33, 33, 33);
    /// width
    private int width;

    /// height
    private int height;

    /// 中点距离顶部的距离
    private float centerY;

    /// 当前位置（0 ... count-1）
    private int currentPosition = 2;

    /// 等级个数
    private int levelCount = 5;

    /// 线条颜色
    private int lineColor = Color.BLACK;

    /// 小圆点半径
    private int circleRadius;

    /// 左侧文字的颜色
    private int leftTextColor = Color.BLACK;

    /// 右侧文字的颜色
    private int rightTextColor = Color.BLACK;

    /// 小圆点里的文字大小
    private int circleTextSize;

    /// 小圆点里文字的颜色
    private int circleTextColor = defaultColor;

    /// 小圆点的颜色
    private int circleColor = Color.WHITE;

    /// 是否显示水平线
    private boolean showHorizontalLine = true;

    /// 是否显示刻度
    private boolean showTicks = true;

    /// 圆点的背景
    private Drawable circleDrawable;

    /// 刻度点的背景
    private Drawable tickDrawable;

    /// 左侧文字
    private String leftText = "A";

    /// 右侧文字
    private String rightText = "A";

    /// 间距
    private int tickSpacing;

    /// 小文字大小
    private int smallTextSize;

    /// 大文字大小
    private int bigTextSize;

    /// 左侧文字画笔
    private Paint leftTextPaint;

    /// 右侧文字画笔
    private Paint rightTextPaint;

    /// 左侧文字宽度
    private float leftTextWidth;

    /// 右侧文字宽度
    private float rightTextWidth;

    /// 画圆的画笔
    private Paint circlePaint;

    /// 画线的画笔
    private Paint linePaint;

    /// 画圆里文字的画笔
    private Paint circleTextPaint;

    /// 圆的水平位置
    private float thumbX = 0;
    /// 交互位置列表
    private List<Point> tickPoints = new ArrayList<>();

    /**
     * Default labels, five of them to match the default levelCount; a string-array attribute
     * replaces them and resets levelCount to its length.
     */
    private String[] levels = {"小号", "较小", "标准", "较大", "大号"};

    /**
     * 左侧的背景资源
     */
    private Drawable leftBackgroundDrawable;

    /**
     * 右侧的背景资源
     */
    private Drawable rightBackgroundDrawable;

    /**
     * White is a sentinel meaning no fill: the background drawing code paints only colors that
     * differ from Color.WHITE.
     */
    private int leftBackgroundColor = Color.WHITE;

    private int rightBackgroundColor = Color.WHITE;

    /**
     * Fallback for the stroke-width attribute, computed through DensityUtils from the context.
     */
    private final int defaultStrokeWidth;

    /**
     * Height that onMeasure requests when no circle radius attribute was given.
     */
    private final int defaultHeight;
    /**
     * Receives every raw touch event before the view handles it.
     */
    private TouchCallbackListener touchCallbackListener;
    /**
     * Notified of position changes: with byUser true when a touch ends, and with false from
     * setCurrentPosition.
     */
    private ChangeCallbackListener changeCallbackListener;
    /**
     * 线条宽度
     */
    private int strokeWidth;

    /**
     * 小圆点到左右两侧的文字的距离。
     */
    private int circleToSideTextMargin;

    public ValueAdjusterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These sizes must be set before initPaints, because readAttributes uses
        // defaultStrokeWidth as its fallback.
        defaultStrokeWidth = DensityUtils.dpToPx(context, 2.0f);
        defaultHeight = DensityUtils.dpToPx(context, 32.0f);
        strokeWidth = DensityUtils.dpToPx(context, 1.0f);
        circleToSideTextMargin =0;
        initPaints(context, attrs);
    }

    /**
     * 画出了最左侧状态后的背景
     */
    private void drawSideBackground(Canvas canvas, Drawable drawable, int bgColor) {

        // A drawable takes priority over the color. If there is no drawable and the color is
        // white, nothing is drawn and the view's own background shows through.
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        } else if (bgColor != Color.WHITE) {
            Paint paint = new Paint();
            paint.setColor(bgColor);
            canvas.drawRect(0, 0, width, height, paint);
        }
    }

    /**
     * 画除了两侧外的背景
     */
    private void drawSplitBackground(Canvas canvas) {
        // The view is split at thumbX: the left drawable fills from the left edge to the thumb,
        // and the right drawable fills from the thumb to the right edge.
        if (leftBackgroundDrawable != null) {
            leftBackgroundDrawable.setBounds(0, 0, (int) thumbX, height);
            leftBackgroundDrawable.draw(canvas);
        }

        if (rightBackgroundDrawable != null) {
            rightBackgroundDrawable.setBounds((int) thumbX, 0, width, height);
            rightBackgroundDrawable.draw(canvas);
        } else if (leftBackgroundColor != Color.WHITE || rightBackgroundColor != Color.WHITE) {
            Paint paint = new Paint();
            if (leftBackgroundColor != Color.WHITE) {
                paint.setColor(leftBackgroundColor);
                canvas.drawRect(0, 0, thumbX, height, paint);
            }
            if (rightBackgroundColor != Color.WHITE) {
                paint.setColor(rightBackgroundColor);
                canvas.drawRect(thumbX, 0, width, height, paint);
            }
        }
    }

    private void initPaints(Context context, AttributeSet attrs) {
        // The attribute indices passed to readAttributes refer to positions in this styleable
        // array.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.A2);
        readAttributes(context, ta);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(strokeWidth);

        leftTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftTextPaint.setColor(leftTextColor);
        leftTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        leftTextPaint.setTextSize(smallTextSize);
        leftTextWidth = leftTextPaint.measureText(leftText);

        rightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightTextPaint.setColor(rightTextColor);
        rightTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rightTextPaint.setTextSize(bigTextSize);
        rightTextWidth = rightTextPaint.measureText(rightText);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        // Shadow layers on shapes other than text are not drawn on hardware-accelerated canvases
        // in many platform versions, so the view switches to a software layer to make the thumb
        // shadow appear.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        circlePaint.setShadowLayer(2, 0, 0, Color.rgb(33, 33, 33));

        circleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleTextPaint.setColor(circleTextColor);
        circleTextPaint.setTextSize(circleTextSize);
        circleTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    ///载入属性设置
    private void readAttributes(Context context, TypedArray ta) {
        // A circleRadius of -1 means "not set"; onMeasure and onSizeChanged check for it and
        // derive the radius from the height.
        if (ta != null) {
            lineColor = ta.getColor(13, defaultColor);
            circleColor = ta.getColor(2, Color.WHITE);
            circleTextColor = ta.getColor(4, circleTextColor);

            strokeWidth = ta.getDimensionPixelSize(14, defaultStrokeWidth);
            circleRadius = ta.getDimensionPixelSize(3, -1);

            levelCount = ta.getInteger(23, 5);

            leftTextColor = ta.getColor(11, leftTextColor);
            rightTextColor = ta.getColor(18, rightTextColor);

            smallTextSize = ta.getDimensionPixelSize(21, DensityUtils.spToPx(context, 14.0f));
            bigTextSize = ta.getDimensionPixelSize(0, DensityUtils.spToPx(context, 28.0f));
            circleTextSize = ta.getDimensionPixelSize(5, DensityUtils.spToPx(context, 12.0f));

            currentPosition = ta.getInteger(7, currentPosition);

            showHorizontalLine = ta.getBoolean(19, true);
            showTicks = ta.getBoolean(20, true);

            circleDrawable = ta.getDrawable(1);
            tickDrawable = ta.getDrawable(22);

            leftText = ta.getString(10);
            rightText = ta.getString(17);

            circleToSideTextMargin = ta.getDimensionPixelSize(6,0);
            leftBackgroundColor = ta.getColor(8, Color.WHITE);
            rightBackgroundColor = ta.getColor(15, Color.WHITE);

            leftBackgroundDrawable = ta.getDrawable(9);
            rightBackgroundDrawable = ta.getDrawable(16);

            // A string-array resource overrides both the labels and levelCount. Without one,
            // levelCount comes from its own attribute and may differ from levels.length; onDraw
            // guards against that before it indexes levels.
            int id = ta.getResourceId(12, 0);
            if (id != 0) {
                levels = context.getResources().getStringArray(id);
                levelCount = levels.length;
            }
            // The TypedArray is recycled here, so nothing may read from it after readAttributes
            // returns.
            ta.recycle();
        }

        // The texts fall back to "A" when the attributes are missing. This keeps the measureText
        // calls in initPaints and drawText in onDraw from receiving null.
        if (leftText == null) {
            leftText = "A";
        }

        if (rightText == null) {
            rightText = "A";
        }
    }

    /**
     * Ticks are spaced evenly between the two thumb-radius insets, so a thumb at either end stays
     * inside the view. Example: width 500, radius 20, 5 levels gives spacing (500-40)/4 = 115 and
     * x = 20, 135, 250, 365. The last tick is pinned to 480 so the remainder of the integer
     * division is absorbed in the final gap (with width 503 the last gap is 118).
     */
    private void computeTickPositions() {
        //如果可变改变，那么水平位置也要改变。
        tickSpacing = levelCount > 1 ? (width - circleRadius * 2) / (levelCount - 1) : 0;
        tickPoints.clear();
        for (int i = 0; i < levelCount; i++) {
            int x;
            // 最后一个刻度的x坐标偏移
            if (i == levelCount - 1) {
                x = width - circleRadius;
            } else {
                x = circleRadius + tickSpacing * i;
            }

            tickPoints.add(new Point(x, (int) centerY));
        }
        // The thumb is placed on the tick for the stored position, so currentPosition must already
        // lie in 0..levelCount-1.
        thumbX = tickPoints.get(currentPosition).x;
    }

    // 拖动结束后吸附到最近的刻度点
    private void snapToNearestTick() {
        // A touch beyond either edge is clamped to the edge, not to the end tick. onDraw then
        // pulls thumbX in to the first or last tick.
        if (thumbX < 0) {
            currentPosition = 0;
            thumbX = 0;
        } else if (thumbX > width) {
            currentPosition = tickPoints.size() - 1;
            thumbX = width;
        } else {
            float touchX = thumbX;
            float best = Float.MAX_VALUE;
            // Linear search for the closest tick. The strict < means a tie keeps the lower index.
            // Example with ticks at 20, 135, 250: touch 200 gives distances 180, 65, 50, so
            // position 2 wins and thumbX becomes 250.
            for (int i = 0; i < tickPoints.size(); i++) {
                Point point = tickPoints.get(i);
                float distance = Math.abs(point.x - touchX);
                if (distance < best) {
                    best = distance;
                    currentPosition = i;
                    thumbX = point.x;
                }
            }
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getLevelsLength() {
        return levels.length;
    }

    /**
     * Returns the view's own array, not a copy.
     */
    public String[] getLevels() {
        return levels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // At either end the whole view takes one background: the right side's at the first
        // position and the left side's at the last. In between, the background is split at the
        // thumb.
        if (currentPosition == 0) {
            drawSideBackground(canvas, rightBackgroundDrawable, rightBackgroundColor);
        } else if (currentPosition == levelCount - 1) {
            drawSideBackground(canvas, leftBackgroundDrawable, leftBackgroundColor);
        } else {
            drawSplitBackground(canvas);
        }

        // Lowering the baseline by 40% of the text size places the glyphs roughly centered on
        // centerY. For example, a 28px text is shifted down 11.2px.
        float leftTextVertical = leftTextPaint.getTextSize() / 2.5f;
        float rightTextVertical = rightTextPaint.getTextSize() / 2.5f;

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        canvas.drawText(leftText, paddingLeft, centerY + leftTextVertical, leftTextPaint);
        // The right text is right-aligned by subtracting its measured width, which is why
        // setBigTextSize and setRightText re-measure it.
        canvas.drawText(rightText, width - paddingRight - rightTextWidth, centerY + rightTextVertical, rightTextPaint);

        // Draw the horizontal line
        if (showHorizontalLine) {
            float startX = tickPoints.get(0).x;
            float endX = tickPoints.get(tickPoints.size() - 1).x;
            canvas.drawLine(startX, centerY, endX, centerY, linePaint);
        }

        if (showTicks) {
            for (Point point : tickPoints) {
                if (tickDrawable != null) {
                    tickDrawable.setBounds(point.x - DensityUtils.dpToPx(getContext(), 4.0f),
                            (int) (centerY - DensityUtils.dpToPx(getContext(), 10.0f)),
                            point.x + DensityUtils.dpToPx(getContext(), 4.0f),
                            (int) (centerY + DensityUtils.dpToPx(getContext(), 10.0f)));
                    tickDrawable.draw(canvas);
                } else {
                    // Without a tick drawable, each tick is a vertical stroke 20px above and below
                    // the line, drawn with the line paint.
                    canvas.drawLine(point.x, centerY - 20, point.x, centerY + 20, linePaint);
                }
            }
        }

        // Draw the thumb(circle)
        if (thumbX < tickPoints.get(0).x) {
            thumbX = tickPoints.get(0).x;
            currentPosition = 0;
        }
        if (thumbX > tickPoints.get(tickPoints.size() - 1).x) {
            thumbX = tickPoints.get(tickPoints.size() - 1).x;
            currentPosition = tickPoints.size() - 1;
        }

        if (circleDrawable != null) {
            // Draw the drawable as the circle
            circleDrawable.setBounds((int) (thumbX - circleRadius), (int) (centerY - circleRadius),
                    (int) (thumbX + circleRadius), (int) (centerY + circleRadius));
            circleDrawable.draw(canvas);
        } else {
            // Draw a plain circle with the circle paint
            canvas.drawCircle(thumbX, centerY, circleRadius, circlePaint);
        }

        // Draw the text inside the circle
        float verticalPosition = centerY + circleTextPaint.getTextSize() / 3;
        if (currentPosition >= 0 && currentPosition < levels.length) {
            canvas.drawText(levels[currentPosition], thumbX, verticalPosition, circleTextPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height is computed here; the width stays as super.onMeasure measured it. The
        // wanted height is the thumb diameter, or defaultHeight when the radius is unset, plus
        // vertical padding, and resolveSize reconciles it with the parent's spec.
        int desiredHeight = circleRadius == -1 ? defaultHeight : 2 * circleRadius;
        desiredHeight += getPaddingTop() + getPaddingBottom();
        int height = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        this.width = w;

        int top = getPaddingTop();
        // The radius is derived only while it is still -1. Once set, later size changes keep it,
        // so it stays half of the first height measured here.
        if (circleRadius == -1) {
            circleRadius = (this.height - getPaddingTop() - getPaddingBottom()) / 2;
        }

        centerY = top + circleRadius;
        // Ticks depend on width, circleRadius and centerY, so they are rebuilt after all three are
        // updated.
        computeTickPositions();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchCallbackListener != null) {
            touchCallbackListener.onTouch(event);
        }
        // The raw touch x is stored first and then snapped for down, move and up. Other actions,
        // such as cancel, store the raw x without snapping or redrawing.
        thumbX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                snapToNearestTick();
                invalidate();
                break;
            // Only lifting the finger reports the change to the listener, so dragging across ticks
            // gives one callback at the end.
            case MotionEvent.ACTION_UP:
                snapToNearestTick();
                invalidate();

                if (changeCallbackListener != null) {
                    changeCallbackListener.onValueChanged(currentPosition, true);
                }
                return true;
        }
        // Returning true for every event keeps the view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    public void setBigTextSize(int bigTextSize) {
        this.bigTextSize = bigTextSize;
        this.rightTextPaint.setTextSize(bigTextSize);
        if (rightText != null) {
            rightTextWidth = rightTextPaint.measureText(rightText);
        }
        invalidate();
    }

    public void setChangeCallbackListener(ChangeCallbackListener changeCallbackListener) {
        this.changeCallbackListener = changeCallbackListener;
    }

    public void setCircleBackground(Drawable drawable) {
        this.circleDrawable = drawable;
        invalidate();
    }

    public void setCircleTextColor(int circleTextColor) {
        this.circleTextColor = circleTextColor;
        this.circleTextPaint.setColor(circleTextColor);
        invalidate();
    }

    public void setCircleTextSize(int circleTextSize) {
        this.circleTextSize = circleTextSize;
        this.circleTextPaint.setTextSize(circleTextSize);
        invalidate();
    }

    public void setCircleToSideTextMargin(int circleToSideTextMargin) {
        this.circleToSideTextMargin = circleToSideTextMargin;
        computeTickPositions();
        invalidate();
    }

    public void setCurrentPosition(int currentPosition) {
        // The position is stored even when it is out of range; thumbX moves only when a matching
        // tick exists. Before layout the tick list is empty, and onSizeChanged later places the
        // thumb from the stored value. The listener is called on every call, even when the value
        // is unchanged.
        this.currentPosition = currentPosition;
        if (currentPosition >= 0 && currentPosition < tickPoints.size()) {
            thumbX = tickPoints.get(currentPosition).x;
        }
        if (changeCallbackListener != null) {
            changeCallbackListener.onValueChanged(currentPosition, false);
        }
        invalidate();
    }

    public void setLeftBackgroundColor(int leftBackgroundColor) {
        // Color and drawable are kept mutually exclusive: setting a color drops the drawable, and
        // setting a drawable resets the color to the white sentinel.
        this.leftBackgroundColor = leftBackgroundColor;
        leftBackgroundDrawable = null;
        invalidate();
    }

    public void setLeftBackgroundDrawable(Drawable leftBackgroundDrawable) {
        this.leftBackgroundDrawable = leftBackgroundDrawable;
        leftBackgroundColor = Color.WHITE;
        invalidate();
    }

    public void setLeftBackgroundDrawableId(int leftBackgroundDrawable) {
        this.leftBackgroundDrawable = getContext().getDrawable(leftBackgroundDrawable);
        leftBackgroundColor = Color.WHITE;
        invalidate();
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        invalidate();
    }

    public void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
        this.leftTextPaint.setColor(leftTextColor);
        invalidate();
    }

    public void setLevels(String[] levels) {
        // A null or empty array is rejected because the tick and label code reads the first and
        // last entries.
        if (levels == null || levels.length == 0) {
            throw new IllegalArgumentException("Levels array cannot be null or empty.");
        }
        this.levels = levels;
        this.levelCount = levels.length;

        // 确保currentPosition在新的范围内
        if (currentPosition >= levels.length) {
            currentPosition = levels.length - 1;
        }

        computeTickPositions();
        // requestLayout is called in addition to recomputing ticks and redrawing.
        requestLayout();
        invalidate();
    }


    public void setRightBackgroundColor(int rightBackgroundColor) {
        this.rightBackgroundColor = rightBackgroundColor;
        rightBackgroundDrawable = null;
        invalidate();
    }

    public void setRightBackgroundDrawable(Drawable rightBackgroundDrawable) {
        this.rightBackgroundDrawable = rightBackgroundDrawable;
        // The color is reset to white so that only the drawable is used for this side.
        rightBackgroundColor = Color.WHITE;
        invalidate();
    }

    public void setRightBackgroundDrawableId(int rightBackgroundDrawable) {
        this.rightBackgroundDrawable = getContext().getDrawable(rightBackgroundDrawable);
        rightBackgroundColor = Color.WHITE;
        invalidate();
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        // A null text keeps the previous width.
        if (rightText != null) {
            rightTextWidth = rightTextPaint.measureText(rightText);
        }
        invalidate();
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        this.rightTextPaint.setColor(rightTextColor);
        invalidate();
    }

    public void setShowHorizontalLine(boolean showHorizontalLine) {
        this.showHorizontalLine = showHorizontalLine;
        invalidate();
    }

    public void setShowTicks(boolean showTicks) {
        this.showTicks = showTicks;
        invalidate();
    }

    public void setSmallTextSize(int smallTextSize) {
        this.smallTextSize = smallTextSize;
        this.leftTextPaint.setTextSize(smallTextSize);
        invalidate();
    }

    public void setTickDrawable(Drawable tickDrawable) {
        this.tickDrawable = tickDrawable;
        invalidate();
    }

    public void setTouchCallbackListener(TouchCallbackListener touchCallbackListener) {
        this.touchCallbackListener = touchCallbackListener;
    }

    /**
     * position is the level index; byUser is true only for a touch that ended, and false for
     * setCurrentPosition.
     */
    public interface ChangeCallbackListener {
        void onValueChanged(int position, boolean byUser);
    }

    public interface TouchCallbackListener {
        void onTouch(MotionEvent event);
    }
}
