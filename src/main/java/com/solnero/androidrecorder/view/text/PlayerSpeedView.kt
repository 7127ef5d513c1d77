/*
 * Draws a stepped horizontal speed slider with stepCount + 1 evenly spaced stops, a track that is
 * active up to the thumb and inactive after it, a dot at each stop, and a thumb. XML attributes
 * are read in init, and stop positions come from onSizeChanged, which has to run before drawing or
 * touch handling, since both index points. During a drag the thumb jumps from stop to stop and the
 * parent is kept from taking the gesture. Only a release or a cancel reports the chosen stop index
 * to the listener, and setDefaultPosition can move the thumb programmatically.
 */
package com.solnero.androidrecorder.view.text

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.solnero.androidrecorder.R
import app.util.DensityUtil

class PlayerSpeedView(private val context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {
    private var thumbX = 0F
    private var selectedIndex: Int = 0
    private var centerY: Float = 0.toFloat()
    private var changeListener: ((Int) -> Unit)? = null
    private var horizontalPadding: Int = 0
    private var defaultPadding = 0
    private var strokeWidth: Int = 0
    private var defaultPosition = 1
    private var itemSpacing: Int = 0
    private var inactiveColor: Int = Color.BLACK
    private var activeColor: Int = Color.BLACK
    private val points = ArrayList<Point>()
    private val smallSize: Int
    private var dotColor = Color.WHITE
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Number of gaps, so the default of 5 gives six stops.
     */
    private var stepCount = 5

    private var activePaint: Paint
    private var inactivePaint: Paint
    private var dotPaint: Paint
    private var thumbBitmap: Bitmap
    private var activeDot: Bitmap
    private var inactiveDot: Bitmap


    init {
        smallSize = DensityUtil.dp2px(context, 2f)
        defaultPadding = DensityUtil.dp2px(context, 35f)
        strokeWidth = DensityUtil.dp2px(context, 1f)
        // Only attributes set in XML are visited, so unset ones keep the field defaults;
        // horizontalPadding stays 0 unless it is given.
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.PlayerSpeedView)
        val count = array.indexCount
        for (i in 0 until count) {
            parseAttribute(array.getIndex(i), array)
        }
//最后回收TypedArray
        array.recycle()
        // Paints are created after parsing so they use the parsed colours and stroke width.
        activePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        activePaint.color = activeColor
        activePaint.style = Paint.Style.FILL_AND_STROKE
        activePaint.strokeWidth = strokeWidth.toFloat()
        inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        inactivePaint.color = inactiveColor
        inactivePaint.style = Paint.Style.FILL_AND_STROKE
        inactivePaint.strokeWidth = strokeWidth.toFloat()
        dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        dotPaint.color = dotColor
        dotPaint.style = Paint.Style.FILL
        //给画笔设置阴影
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        this.dotPaint.setShadowLayer(2f, 0f, 0f, Color.rgb(33, 33, 33))

        // toBitmap renders any drawable type at its intrinsic size, so no BitmapDrawable cast is
        // needed.
        thumbBitmap = ContextCompat.getDrawable(context, R.drawable.player_speed_thumb)!!.toBitmap()
        inactiveDot = ContextCompat.getDrawable(context, R.drawable.player_speed_dot)!!.toBitmap()
        // The same resource serves the active and the inactive dot, so stops look alike; only the
        // track colour shows progress.
        activeDot = ContextCompat.getDrawable(context, R.drawable.player_speed_dot)!!.toBitmap()
    }

    /**
     * Both ends are inclusive and stops are checked in order, so a midpoint goes to the earlier
     * stop: with stops at 100 and 300, x = 200 selects stop 0. This also sets selectedIndex.
     */
    private fun findPointAt(touchedX: Float): Point? {
        for (i in points.indices) {
            val leftX = points[i].x - itemSpacing / 2f
            val rightX = points[i].x + itemSpacing / 2f
            if (leftX <= touchedX && touchedX <= rightX) {
                selectedIndex = i
                return points[i]
            }
        }
        return null

    }

    // attr is an index into the styleable attribute array
    private fun parseAttribute(attr: Int, a: TypedArray) {
        // The cases 0 to 6 must match the positions of the attributes within
        // R.styleable.PlayerSpeedView; other indices are ignored.
        when (attr) {
            0 -> dotColor = a.getColor(attr, Color.WHITE)
            1 -> horizontalPadding = a.getDimensionPixelSize(attr, defaultPadding)
            2 -> defaultPosition = a.getInteger(attr, defaultPosition)
            3 ->   //激活颜色
                activeColor = a.getColor(attr, Color.rgb(33, 33, 33))
            4 ->   //非激活颜色
                inactiveColor = a.getColor(attr, Color.rgb(33, 33, 33))
            5 -> strokeWidth = a.getDimensionPixelSize(attr, smallSize)
            6 -> stepCount = a.getInteger(attr, 6)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Clamps the thumb to the padded range before the track is drawn.
        if (thumbX < horizontalPadding) {
            thumbX = horizontalPadding.toFloat()
        }
        if (thumbX > viewWidth - horizontalPadding) {
            thumbX = (viewWidth - horizontalPadding).toFloat()
        }
        val size = DensityUtil.dp2px(context, 2.5f).toFloat()
        // The active segment runs from the first stop to the thumb, with both ends moved right by
        // half a dot width, matching dots drawn with their left edge at the stop's x.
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
            inactivePaint
        )

        //draw circles
        for (i in points.indices) {

            // A stop is drawn active when the thumb is at or past its x.
            if (thumbX >= points[i].x) {
                canvas.drawBitmap(
                    activeDot,
                    points[i].x.toFloat(),
                    viewHeight / 2f - activeDot.width / 2f,
                    activePaint
                )
            } else {
                canvas.drawBitmap(
                    inactiveDot,
                    points[i].x.toFloat(),
                    viewHeight / 2f - activeDot.width / 2f,
                    activePaint
                )

            }
        }
        canvas.drawBitmap(
            thumbBitmap,
            thumbX - thumbBitmap.width / 2f,
            centerY - thumbBitmap.height / 2f,
            dotPaint
        )
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        viewWidth = w
        centerY = h / 2f
        // With a width of 1080, a padding of 90 and stepCount 5, the spacing is 180 and the stops
        // sit at 90, 270, 450, 630, 810 and 990.
        itemSpacing = (w - horizontalPadding * 2) / stepCount
        points.clear()
        for (i in 0..stepCount) {
            points.add(Point(horizontalPadding + i * itemSpacing, viewHeight / 2))
        }
        // A defaultPosition above stepCount makes this index throw.
        thumbX = points[defaultPosition].x.toFloat()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        thumbX = event.x
        // The touch is clamped to half a spacing beyond the end stops, and since the stop ranges
        // tile that span, findPointAt then always matches a stop.
        if (thumbX < points[0].x - itemSpacing / 2f) {
            thumbX = points[0].x - itemSpacing / 2f
        } else if (thumbX > points[points.size - 1].x + itemSpacing / 2f) {
            thumbX = points[points.size - 1].x + itemSpacing / 2f
        }
        val point = findPointAt(thumbX)
        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                // Stops a scrolling parent from stealing the drag while the finger is down.
                parent.requestDisallowInterceptTouchEvent(true)
                //按下
                if (point != null) {
                    // While dragging, the thumb sits on the nearest stop rather than following the
                    // finger.
                    thumbX = points[selectedIndex].x.toFloat()
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // The listener fires only when the gesture ends, even if the stop index has not
                // changed.
                if (point != null) {
                    thumbX = points[selectedIndex].x.toFloat()
                    changeListener?.invoke(selectedIndex)
                    invalidate()
                }
            }
        }
        // Consuming every event keeps the whole gesture on this view.
        return true
    }

    fun setChangeCallbackListener(listener: (Int) -> Unit) {
        changeListener = listener
    }

    fun setDefaultPosition(position: Int) {
        defaultPosition = position
        // Before layout, points is empty and onSizeChanged applies defaultPosition later; after
        // layout, the thumb moves at once.
        if (points.size != 0) {
            thumbX = points[defaultPosition].x.toFloat()
        }
        changeListener?.invoke(defaultPosition)
        invalidate()
    }
}
