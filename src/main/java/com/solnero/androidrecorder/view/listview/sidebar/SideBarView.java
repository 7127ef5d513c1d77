/*
 * Draws a vertical column of index strings and turns a finger sliding over it into letter
 * selections. The strings are # and A to Z by default, and setIndexText can replace them. Touches
 * map to rows in proportion to the area left after the top and bottom offsets. Each change of row
 * notifies the listener, shows the string in an optional TextView and redraws with that row
 * highlighted. Lifting or cancelling clears the highlight and hides the TextView.
 */
package com.solnero.androidrecorder.view.listview.sidebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import util.DensityUtils;
import com.solnero.androidrecorder.R;

import java.util.Arrays;
import java.util.List;

/**
 * 显示可主动点击索引的栏
 */
public class SideBarView extends View {

    //显示索引值
    protected static final String[] INDEX_LETTERS = {"#", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener listener;
    private List<String> indexList;
    private Paint paint = new Paint();
    /**
     * -1 means no row is selected; the value drives the highlight in onDraw and makes the listener
     * fire only when the row changes.
     */
    private int lastIndex = -1;
    /**
     * Optional overlay that echoes the current letter and is hidden on release.
     */
    private TextView textView;
    /**
     * Insets in pixels from the XML attributes; rows are laid out and hit-tested only between
     * them.
     */
    private int topOffset;
    private int bottomOffset;
    private int leftOffset;
    private int rightOffset;

    public SideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Shift from a row's centre to the text baseline so the glyphs sit centred. Example: ascent
     * -11 and descent 3 give -3 + 7 = 4, so the text spans 7 px above and below the centre.
     */
    private float getTextBaselineOffset(Paint textPaint) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return -fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Arrays.asList gives a fixed-size view over the shared static array.
        indexList = Arrays.asList(INDEX_LETTERS);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.SideBarView, 0, 0);
        try {
            topOffset = typedArray.getDimensionPixelSize(
                    R.styleable.SideBarView_top_offset, 0);
            bottomOffset = typedArray.getDimensionPixelSize(
                    R.styleable.SideBarView_bottom_offset, 0);
            leftOffset = typedArray.getDimensionPixelSize(
                    R.styleable.SideBarView_left_offset, 0);
            rightOffset = typedArray.getDimensionPixelSize(
                    R.styleable.SideBarView_right_offset, 0);
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            typedArray.recycle();
        }
    }

    /**
     * Handling touches in dispatchTouchEvent and always returning true claims the whole gesture
     * for this view, starting from ACTION_DOWN.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = lastIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Example: height 540 with offsets 10 and 10 leaves 520 px for 27 rows; y = 110 gives 100
        // / 520 * 27 = 5.19, truncated to 5, which is E. A touch just above the top offset
        // truncates toward zero and still maps to row 0.
        final int index = (int) ((y - topOffset)
                / (getHeight() - topOffset - bottomOffset) * indexList.size());

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(GONE);
                }
                break;
            default:
                // Positions outside the rows are ignored without clearing lastIndex, so the last
                // letter stays highlighted while the finger is past either end.
                if (oldIndex != index) {
                    if (index >= 0 && index < indexList.size()) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(indexList
                                    .get(index));
                        }
                        if (textView != null) {
                            textView.setText(indexList.get(index));
                            textView.setVisibility(VISIBLE);
                        }
                        lastIndex = index;
                        invalidate();
                    }
                }
                break;
        }
        return (true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int height = getHeight() - topOffset - bottomOffset;
        final int width = getWidth() - leftOffset - rightOffset;
        final int size = indexList.size();
        // 没有索引时无需绘制
        if (size == 0) {
            return;
        }
        // Integer division leaves height % size pixels unused at the bottom; with 520 px and 27
        // rows each row is 19 px.
        final int itemHeight = height / size;
        for (int i = 0; i < size; i++) {
            // Paint settings are applied on every pass because paint.reset at the end of the loop
            // clears them, including the fake bold set for the highlighted row.
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtils.spToPx(getContext(), 12.0F));
            if (i == lastIndex) {
                paint.setColor(Color.parseColor("#4F41FD"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2.0F
                    - paint.measureText(indexList.get(i)) / 2
                    + leftOffset;
            float yPos = itemHeight * i + itemHeight / 2.0F + topOffset
                    + getTextBaselineOffset(paint);
            canvas.drawText(indexList.get(i), xPos, yPos, paint);
            paint.reset();
        }
    }

    /**
     * Takes the list as given; an empty list draws nothing, and every touch then falls outside the
     * index range.
     */
    public void setIndexText(List<String> list) {
        indexList = list;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public interface OnTouchingLetterChangedListener {

        /**
         * 被更改的字母
         *
         * @param word 修改的字符串
         */
        void onTouchingLetterChanged(String word);
    }

}
