/*
 * Draws rows from currentItem plus a pixel scrollOffset. A drag adds the finger's movement to the
 * offset and a fling adds a tenth of its velocity; on release, settle() rounds the offset to whole
 * rows, folds it into currentItem and resets it to 0. onDraw splits the offset into a whole-row
 * shift and a leftover, so rows slide smoothly. Paints are shared by all rows, so each row's text
 * size change is undone after it and alpha is reset after the loop. Cyclic wheels wrap indices
 * around the item count; otherwise rows outside 0..count-1 stay empty.
 */
package com.solnero.androidrecorder.view.pickview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import picker.ContextProviders;
import picker.IPickerViewData;
import picker.Translator;

/**
 * One wheel of the options picker: the items of its adapter in rows, the current one in the middle
 * between two dividers. A drag or fling moves the wheel; on release it settles on the nearest row and
 * reports that row to its listener. setCurrentItem moves it without a report.
 */
public class WheelView extends View {

    public enum DividerType { FILL, WRAP, CIRCLE }

    private ContextProviders<?> adapter;
    private Translator onItemSelectedListener;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLabel = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final float density;

    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6F;
    private int itemsVisibleCount = 7;
    private boolean cyclic;
    private boolean itemsEnabled = true;
    private boolean alphaGradient;
    private boolean centerLabel = true;
    private boolean isOptions;
    private String label;
    private int textXOffset;

    private int currentItem;
    /** How far the rows are dragged away from currentItem, in pixels (positive: towards later items). */
    private float scrollOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setTextSize(18);
        setTypeface(Typeface.MONOSPACE);
        // The divider is at least one pixel thick, and one dp on denser screens.
        paintDivider.setStrokeWidth(Math.max(1F, density));
        applyColors();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // The detector sees each event before onTouchEvent's switch, so on release a fling's
            // push is added before settle() rounds the offset; an upward fling of -2000 px/s adds
            // 200 px, which is five rows of 40 px.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The wheel runs on for a tenth of a second at the fling's speed, then settles.
                scrollOffset -= velocityY / 10F;
                return true;
            }
        });
    }

    private void applyColors() {
        paintOuter.setColor(textColorOut);
        paintCenter.setColor(textColorCenter);
        paintDivider.setColor(dividerColor);
    }

    public void setAdapter(ContextProviders<?> adapter) {
        this.adapter = adapter;
        // A new adapter keeps currentItem, which getCurrentItem then fits into the new count; only
        // the drag offset is dropped.
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public ContextProviders<?> getAdapter() {
        return adapter;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setCurrentItem(int currentItem) {
        // Stored as given, even outside the item range; getCurrentItem and onDraw fit it to the
        // count.
        this.currentItem = currentItem;
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int n = count();
        if (n == 0) {
            return 0;
        }
        if (cyclic) {
            // A cyclic wheel wraps negatives into range, so -1 with 5 items gives ((-1 % 5) + 5) %
            // 5 = 4; other wheels clamp to 0..n-1, and an empty wheel gives 0.
            return ((currentItem % n) + n) % n;
        }
        return Math.max(0, Math.min(currentItem, n - 1));
    }

    public void setOnItemSelectedListener(Translator listener) {
        this.onItemSelectedListener = listener;
    }

    public void setTypeface(Typeface font) {
        paintOuter.setTypeface(font);
        paintCenter.setTypeface(font);
        paintLabel.setTypeface(font);
        requestLayout();
        invalidate();
    }

    /** Size in sp, as the picker's options give it. */
    public void setTextSize(int size) {
        // Converts sp to pixels by the scaled density, so 18 sp at a scale of 2 is 36 px; all
        // three text paints share the size.
        float px = size * getContext().getResources().getDisplayMetrics().scaledDensity;
        paintOuter.setTextSize(px);
        paintCenter.setTextSize(px);
        paintLabel.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setItemsEnabled(boolean enabled) {
        this.itemsEnabled = enabled;
    }

    public void setAlphaGradient(boolean enabled) {
        this.alphaGradient = enabled;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        applyColors();
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    /** true: the label is drawn once, beside the middle row; false: after every row's text. */
    public void setHi(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    /** Rows in the wheel's height plus the two half-hidden ones at its edges; made odd. */
    public void setItemsVisibleCount(int visibleCount) {
        // Made odd so there is one middle row: 6 becomes 7, and anything below 3 ends up as 3.
        if (visibleCount % 2 == 0) {
            visibleCount += 1;
        }
        this.itemsVisibleCount = Math.max(3, visibleCount);
        requestLayout();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setLabelTextColor(int color) {
        paintLabel.setColor(color);
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier > 0) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            requestLayout();
        }
    }

    public void setIsOptions(boolean isOptions) {
        this.isOptions = isOptions;
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        applyColors();
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        applyColors();
        invalidate();
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // With a 30 px ascent-to-descent height and the default multiplier of 1.6, a row is 48 px
        // tall.
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    private int rows() {
        return itemsVisibleCount - 2;
    }

    /** The space above the first row when the wheel is given more height than its rows take. */
    public float getPadLen() {
        // For example, a height of 300 px with 5 rows of 40 px leaves (300 - 200) / 2 = 50 px; a
        // shorter wheel gives 0.
        return Math.max(0F, (getHeight() - rows() * itemHeight()) / 2F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly rows() rows of height, rounded up; the parent's spec can still change
        // it, and the width follows the parent's spec.
        int height = (int) Math.ceil(rows() * itemHeight());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /** The text of one item: IPickerViewData's own text; for a time wheel a number in two digits. */
    private String textOf(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        // Plain integers on a wheel that is not an options wheel are padded to two digits, so 5
        // shows as "05".
        if (!isOptions && item instanceof Integer) {
            return String.format(java.util.Locale.getDefault(), "%02d", (Integer) item);
        }
        return item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float h = itemHeight();
        float centerY = getHeight() / 2F;
        float top = centerY - h / 2F;
        float bottom = centerY + h / 2F;
        // shift is the offset rounded to whole rows and rest is the leftover within half a row.
        // With 40 px rows and a 50 px offset, shift is 1 and rest is 10, so rows start one item
        // later and sit 10 px higher.
        int shift = (int) Math.floor(scrollOffset / h + 0.5F);
        float rest = scrollOffset - shift * h;
        int half = itemsVisibleCount / 2;
        float widestCenter = 0;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + shift + i;
            // Wrapping needs n > 0; with no items every index fails the range test and nothing is
            // drawn.
            if (cyclic && n > 0) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            String text = textOf(adapter.getItem(index));
            boolean center = i == 0;
            if (!centerLabel && label != null) {
                text = text + label;
            }
            Paint paint = center ? paintCenter : paintOuter;
            int alpha = 255;
            if (alphaGradient && !center) {
                // Fades rows by distance from the middle, never below 40; with 7 visible rows
                // (half = 3), rows 1, 2 and 3 away get 192, 128 and 64.
                alpha = Math.max(40, 255 - Math.abs(i) * 255 / (half + 1));
            }
            paint.setAlpha(alpha);
            float textWidth = paint.measureText(text);
            float size = paint.getTextSize();
            // For example, 300 px of text in a 200 px wheel drawn at 48 px shrinks to 32 px; the
            // size is restored after the row.
            if (textWidth > getWidth() && getWidth() > 0) {
                // Text wider than the wheel is drawn smaller, so that it fits, as the wheel library does.
                paint.setTextSize(size * getWidth() / textWidth);
                textWidth = paint.measureText(text);
            }
            if (center) {
                widestCenter = textWidth;
            }
            float x = (getWidth() - textWidth) / 2F + textXOffset;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs vertically on the row's
            // middle line.
            float baseline = centerY + i * h - rest - (fm.ascent + fm.descent) / 2F;
            canvas.drawText(text, x, baseline, paint);
            paint.setTextSize(size);
        }
        // The loop leaves the last row's alpha on the shared paints, so both are reset to full
        // before anything else draws with them.
        paintOuter.setAlpha(255);
        paintCenter.setAlpha(255);
        if (centerLabel && label != null && label.length() > 0) {
            Paint.FontMetrics fm = paintLabel.getFontMetrics();
            // The label sits 4 dp to the right of the middle row's text, so it moves with that
            // text's width.
            float x = (getWidth() + widestCenter) / 2F + textXOffset + 4 * density;
            canvas.drawText(label, x, centerY - (fm.ascent + fm.descent) / 2F, paintLabel);
        }
        if (dividerType == DividerType.CIRCLE) {
            paintDivider.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(getWidth() / 2F, centerY, h / 2F, paintDivider);
        } else {
            float left = 0;
            float right = getWidth();
            // WRAP spans the middle text plus 12 dp on each side; with no middle text it falls
            // back to full width, like FILL.
            if (dividerType == DividerType.WRAP && widestCenter > 0) {
                left = (getWidth() - widestCenter) / 2F - 12 * density;
                right = (getWidth() + widestCenter) / 2F + 12 * density;
            }
            canvas.drawLine(left, top, right, top, paintDivider);
            canvas.drawLine(left, bottom, right, bottom, paintDivider);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel returns false and leaves touches to other views; this also
        // means settle() never runs with a count of 0.
        if (!itemsEnabled || count() == 0) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps the parent from intercepting the rest of this gesture, so a vertical drag
                // stays with the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up lowers y, so the offset grows and later items move towards
                // the middle.
                scrollOffset += lastY - event.getY();
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves to the row nearest to where the drag or fling left the wheel and reports it. */
    private void settle() {
        int n = count();
        // Rounds to the nearest row: 50 px over 40 px rows is round(1.25) = 1 row further on.
        int target = currentItem + Math.round(scrollOffset / itemHeight());
        if (!cyclic) {
            target = Math.max(0, Math.min(target, n - 1));
        } else {
            target = ((target % n) + n) % n;
        }
        // currentItem is now in range, so the listener gets the same index that getCurrentItem
        // returns later.
        currentItem = target;
        scrollOffset = 0;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }
}
