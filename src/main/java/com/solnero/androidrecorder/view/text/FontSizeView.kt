/*
 * Draws a stepped horizontal slider with stepCount + 1 evenly spaced stops between the horizontal
 * paddings. The track is filled with the active paint up to the thumb and with the inactive paint
 * after it, with a dot bitmap at each stop and a thumb bitmap on top. XML attributes are read in
 * init, and stop positions are computed in onSizeChanged, which must run before onDraw, since
 * drawing indexes points. A drag snaps the thumb to a stop within half a spacing and reports that
 * stop's index to the change listener.
 */
package com.solnero.androidrecorder.view.text

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.solnero.androidrecorder.R
import kotlin.math.abs
import app.util.DensityUtil

class FontSizeView(private val context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {
    /**
     * Thumb centre x in pixels, clamped in onDraw to the padded range.
     */
    private var thumbX = 0F
    /**
     * Last snapped x that was reported to the listener, starting at 0, and used to skip callbacks
     * when the thumb has not moved.
     */
    private var lastX = 0F
    private var selectedIndex: Int = 0
    private var centerY: Float = 0.toFloat()
    private var changeListener: ((Int) -> Unit)? = null
    private var horizontalPadding: Int = 0
    private var defaultPadding = 0
    private var strokeWidth: Int = 0
    /**
     * Stop index the thumb is put on in onSizeChanged, which must lie within 0..stepCount.
     */
    private var defaultPosition = 1
    /**
     * Pixel gap between neighbouring stops; integer division drops any remainder.
     */
    private var itemSpacing: Int = 0
    private var inactiveColor: Int = Color.BLACK
    private var activeColor: Int = Color.BLACK
    private val points = ArrayList<Point>()
    private val smallSize: Int
    private var dotColor = Color.WHITE
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Number of gaps between stops, so the view has stepCount + 1 stops.
     */
    private var stepCount = 4

    private lateinit var activePaint: Paint
    private lateinit var inactivePaint: Paint
    private lateinit var dotPaint: Paint
    private lateinit var thumbBitmap: Bitmap
    private lateinit var activeDot: Bitmap
    private lateinit var inactiveDot: Bitmap


    init {
        smallSize = DensityUtil.dp2px(context, 2f)
        defaultPadding = DensityUtil.dp2px(context, 35f)
        strokeWidth = DensityUtil.dp2px(context, 1f)

        // Only attributes actually set in XML are visited, so unset ones keep the field defaults
        // above; horizontalPadding, for instance, stays 0 rather than taking defaultPadding.
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.FontSizeView)
        val count = array.indexCount
        for (i in 0 until count) {
            parseAttribute(array.getIndex(i), array)
        }
//最后回收TypedArray
        array.recycle()
        // Paints are built after parsing so they pick up the parsed colours and stroke width.
        activePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        activePaint!!.color = activeColor
        activePaint!!.style = Paint.Style.FILL_AND_STROKE
        activePaint!!.strokeWidth = strokeWidth.toFloat()
        inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        inactivePaint!!.color = inactiveColor
        inactivePaint!!.style = Paint.Style.FILL_AND_STROKE
        inactivePaint!!.strokeWidth = strokeWidth.toFloat()
        dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        dotPaint!!.color = dotColor
        dotPaint!!.style = Paint.Style.FILL
        //给画笔设置阴影
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        this.dotPaint.setShadowLayer(2f, 0f, 0f, Color.rgb(33, 33, 33))
        // Each drawable must be a BitmapDrawable; otherwise the cast throws, and a missing
        // drawable fails on the !!.
        thumbBitmap = ContextCompat.getDrawable(context, R.drawable.font_size_thumb)
            ?.run { this as BitmapDrawable }!!.bitmap
        inactiveDot = ContextCompat.getDrawable(context, R.drawable.font_size_dot_inactive)
            ?.run { this as BitmapDrawable }!!.bitmap
        activeDot = ContextCompat.getDrawable(context, R.drawable.font_size_dot_active)
            ?.run { this as BitmapDrawable }!!.bitmap
    }

    /**
     * A stop matches when the touch is at most half a spacing away. With a spacing of 200,
     * x = 399 matches the stop at 300, and x = 400 (the midpoint) the first of the two stops. This
     * also sets selectedIndex as a side effect.
     */
    private fun findPointAt(touchedX: Float): Point? {
        for (i in points.indices) {
            // The tolerance is compared as a float so half of an odd spacing is kept; with a
            // spacing of 201 it is 100.5.
            if (abs(points[i].x - touchedX) <= itemSpacing / 2f) {
                selectedIndex = i
                return points[i]
            }
        }
        // This is reached only when the touch is more than half a spacing outside the first or
        // last stop, and selectedIndex then keeps its previous value.
        return null
    }

    // attr is an index into the styleable attribute array
    private fun parseAttribute(attr: Int, a: TypedArray) {
        // The cases 0 to 6 must match the positions of the attributes within
        // R.styleable.FontSizeView; any other index is ignored.
        when (attr) {
            0 -> dotColor = a.getColor(attr, Color.WHITE)
            1 -> horizontalPadding = a.getDimensionPixelSize(attr, defaultPadding)
            2 -> defaultPosition = a.getInteger(attr, defaultPosition)
            3 ->   //激活颜色
                activeColor = a.getColor(attr, Color.rgb(33, 33, 33))
            4 ->   //非激活颜色
                inactiveColor = a.getColor(attr, Color.rgb(33, 33, 33))
            5 -> strokeWidth = a.getDimensionPixelSize(attr, smallSize)
            6 -> stepCount = a.getInteger(attr, 5)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This keeps the thumb inside the padded range; with a width of 1000 and a padding of 50,
        // thumbX ends up within 50..950.
        if (thumbX < horizontalPadding) {
            thumbX = horizontalPadding.toFloat()
        }
        if (thumbX > viewWidth - horizontalPadding) {
            thumbX = (viewWidth - horizontalPadding).toFloat()
        }
        // Half of the track height, so the track is 5dp tall with 2.5dp corner radii.
        val size = DensityUtil.dp2px(context, 2.5f).toFloat()
        // The active segment runs from the first stop to the thumb, with both ends moved right by
        // half a dot width, because the dots are drawn with their left edge at the stop's x.
        canvas.drawRoundRect(
            points[0].x.toFloat() + activeDot.width / 2f, viewHeight / 2f - size,
            thumbX + activeDot.width / 2f, viewHeight / 2f + size, size, size, activePaint
        )
        canvas.drawRoundRect(
            thumbX + activeDot.width / 2f,
            viewHeight / 2f - size,
            points[points.size - 1].x.toFloat() + activeDot.width / 2f,
            viewHeight / 2f + size,
            size,
            size,
            inactivePaint!!
        )

        //draw circles
        for (i in points.indices) {

            // A stop counts as active once the thumb is at or past it; a thumb on stop 2 lights
            // stops 0, 1 and 2.
            if (thumbX >= points[i].x) {
                canvas.drawBitmap(
                    activeDot!!,
                    points[i].x.toFloat(),
                    viewHeight / 2f - activeDot!!.width / 2f,
                    activePaint!!
                )
            } else {
                canvas.drawBitmap(
                    inactiveDot!!,
                    points[i].x.toFloat(),
                    viewHeight / 2f - activeDot!!.width / 2f,
                    activePaint!!
                )

            }
        }
        canvas.drawBitmap(
            thumbBitmap!!,
            thumbX - thumbBitmap!!.width / 2f,
            centerY - thumbBitmap!!.height / 2f,
            dotPaint
        )
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        viewWidth = w
        centerY = h / 2f
        // With a width of 1000, a padding of 100 and stepCount 4, the spacing is 200 and the stops
        // sit at 100, 300, 500, 700 and 900.
        itemSpacing = (w - horizontalPadding * 2) / stepCount
        points.clear()
        for (i in 0..stepCount) {
            points.add(Point(horizontalPadding + i * itemSpacing, viewHeight / 2))
        }
        // A defaultPosition above stepCount makes this index throw.
        thumbX = points[defaultPosition].x.toFloat()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The raw touch x becomes the thumb position before any snapping; onDraw clamps it to the
        // padded range.
        thumbX = event.x
        when (event.action) {
            // A press only redraws; snapping and the callback wait for a move or a release.
            MotionEvent.ACTION_DOWN -> invalidate() //按下
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                invalidate()
                // findPointAt also updates selectedIndex for the snap below.
                val point = findPointAt(thumbX)
                if (point != null) {
                    thumbX = points[selectedIndex].x.toFloat()
                    invalidate()
                }
                // If no stop matched, thumbX is still the raw x, so the listener usually fires
                // anyway, with the previous selectedIndex.
                if (lastX != thumbX) {
                    changeListener?.invoke(selectedIndex)
                    lastX = thumbX
                }
            }
        }
        // Consuming every event keeps the whole gesture on this view.
        return true
    }

    fun setChangeCallbackListener(listener: ((Int) -> Unit)?) {
        changeListener = listener
    }

    /**
     * Only defaultPosition changes here, and it is read in onSizeChanged, so the thumb does not
     * move until the next size change, while the listener is told at once.
     */
    fun setDefaultPosition(position: Int) {
        defaultPosition = position
        changeListener?.invoke(position)
        invalidate()
    }
}
