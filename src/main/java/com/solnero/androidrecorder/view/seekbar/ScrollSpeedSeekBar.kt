/*
 * Draws a horizontal speed slider: a rounded track, a filled bar up to a draggable thumb bitmap,
 * and evenly spaced text labels. The constructor reads XML attributes and then configures the
 * paints. onSizeChanged lays out one SeekPoint per label and places the thumb from the stored
 * level, and onDraw clamps the thumb and paints everything. A touch sets thumbX directly, then
 * updateProgressLevel turns the distance from the first point into a level from 0 to maxLevel,
 * measured against the gap between the first two points only, and reports it through the callback.
 * setProgress goes the other way, from a level to a thumb position, without calling the listener.
 */
package com.solnero.androidrecorder.view.seekbar

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.solnero.androidrecorder.R
import app.util.DensityUtil
import util.DensityUtils
import app.util.Logger

class ScrollSpeedSeekBar : View {
    private var viewWidth = 0
    private var viewHeight = 0
    private var thumbX = 0f //滑块的圆心
    private var centerY = 0f //y轴的中心位置
    /**
     * Left limit applied by clampThumbX, in pixels; it stays 0 unless the minX attribute is set.
     */
    private var minX = 0 //滑块允许的最小x坐标
    private var pointSize = 0f //刻度圆点的大小
    private var progressStrokeWidth = 0f //进度条的高
    private var textStrokeWidth = 0f //文字描边宽度
    private var scaleLabels: Array<String>? = null //刻度标识的文字
    /**
     * Index of the last scale point, so maxCount + 1 points are laid out; the constructor replaces
     * the default 2 with the label count minus 1.
     */
    private var maxCount = 2
    /**
     * Computed in onSizeChanged from the width left after both stroke margins and one point size.
     */
    private var itemWidth = 0f //每个刻度间相隔的距离
    /**
     * Rebuilt on every size change; onDraw, updateProgressLevel and the thumb placement read
     * entries 0 and 1, so at least two points must be laid out.
     */
    private val pointList: MutableList<SeekPoint> = ArrayList()
    private var thumbColor = Color.WHITE //滑块颜色
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG) //画bitmap的画笔
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG) //画背景的画笔
    private var trackColor = Color.BLACK
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG) //画进度的画笔
    private var progressColor = Color.BLACK
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 画文字的画笔
    private var labelColor = Color.BLACK
    private var changeCallback: ((Int) -> Unit)? = null //滑动事件监听
    /**
     * Pixel size from getDimensionPixelSize, applied to labelPaint.textSize.
     */
    private var labelTextSize = 14
    /**
     * Pixels per dp, used to turn the 3 dp label offset in onDraw into pixels.
     */
    private var density = 1f //密度
    /**
     * Kept within 0..maxLevel by updateProgressLevel and setProgress; onSizeChanged turns it back
     * into thumbX.
     */
    private var progressLevel = 5 //当前的播放速度档位
    /**
     * Number of levels spanned by the gap between point 0 and point 1, not by the whole track.
     */
    private val maxLevel = 20 //最大允许滑的档位

    private lateinit var thumbBitmap: Bitmap
    private lateinit var unselectedBitmap: Bitmap
    private lateinit var selectedBitmap: Bitmap

    /**
     * 初始化操作
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        Logger.e("init", " start ")
        density = DensityUtil.dp2px(1F).toFloat()

        thumbBitmap = (ContextCompat.getDrawable(
            context,
            R.drawable.drawer_ic_point_icon
        ) as BitmapDrawable).bitmap
        unselectedBitmap = (ContextCompat.getDrawable(
            context,
            R.drawable.drawer_ic_point_unselected
        ) as BitmapDrawable).bitmap
        selectedBitmap =
            (ContextCompat.getDrawable(context, R.drawable.drawer_ic_point_selected) as BitmapDrawable).bitmap
        // The loop visits only attributes present in the XML, so an unset attribute keeps the
        // field's initial value (progressStrokeWidth, pointSize and minX stay 0) rather than the
        // dpToPx fallback written in applyAttribute.
        val a = context.obtainStyledAttributes(attrs, R.styleable.ScrollSpeedSeekBar)
        val n = a.indexCount
        for (i in 0 until n) {
            val attr = a.getIndex(i)
            applyAttribute(attr, a)
        }
        // TypedArray instances are pooled, so it is recycled once the loop has copied every value
        // out.
        a.recycle()
        // The labels attribute is required: onSizeChanged reads scaleLabels with !! and needs
        // maxCount + 1 entries.
        scaleLabels?.let {
            maxCount = it.size - 1
        }
        Logger.e("init", "mMaxCount $maxCount ")
        // Paints are configured after the attribute loop so they pick up the colors and sizes read
        // from XML; both bar paints fill, and their height comes from the rect bounds in onDraw.
        progressPaint.color = progressColor
        progressPaint.style = Paint.Style.FILL
        progressPaint.strokeWidth = progressStrokeWidth
        trackPaint.color = trackColor
        trackPaint.style = Paint.Style.FILL
        trackPaint.strokeWidth = progressStrokeWidth
        labelPaint.color = labelColor
        labelPaint.style = Paint.Style.FILL
        labelPaint.strokeWidth = textStrokeWidth
        labelPaint.textSize = labelTextSize.toFloat()
        bitmapPaint.color = thumbColor
        bitmapPaint.style = Paint.Style.FILL
        Logger.e(
            "init",
            "mViewWidth $viewWidth" +
                    " mViewHeight:$viewHeight mProgressPaintStrokeWidth:" + progressStrokeWidth
        )
    }

    /**
     * Keeps the thumb between minX and one stroke width short of the right edge; it runs only from
     * onDraw, so between draws thumbX can hold an unclamped touch x.
     */
    private fun clampThumbX() {
        if (thumbX < minX) thumbX = minX.toFloat()
        if (thumbX > viewWidth - progressStrokeWidth) thumbX = viewWidth - progressStrokeWidth
    }

    /**
     * Maps one styleable index to its field; the bitmap attributes must reference BitmapDrawable
     * resources or the cast throws ClassCastException.
     */
    private fun applyAttribute(attrIndex: Int, a: TypedArray) {
        when (attrIndex) {
            R.styleable.ScrollSpeedSeekBar_progressStrokeWidth -> progressStrokeWidth =
                a.getDimensionPixelSize(attrIndex, DensityUtils.dpToPx(context, 10f)).toFloat()
            R.styleable.ScrollSpeedSeekBar_progressColor -> progressColor =
                a.getColor(attrIndex, Color.rgb(33, 33, 33))
            R.styleable.ScrollSpeedSeekBar_selectBitmap -> {
                selectedBitmap =
                    (ContextCompat.getDrawable(
                        context,
                        a.getResourceId(
                            attrIndex,
                            R.drawable.drawer_ic_point_selected
                        )
                    ) as BitmapDrawable).bitmap
            }
            R.styleable.ScrollSpeedSeekBar_unselectedBitmap -> {
                unselectedBitmap =
                    (ContextCompat.getDrawable(
                        context,
                        a.getResourceId(
                            attrIndex,
                            R.drawable.drawer_ic_point_unselected
                        )
                    ) as BitmapDrawable).bitmap
            }
            R.styleable.ScrollSpeedSeekBar_thumbBitmap -> {
                thumbBitmap =
                    (ContextCompat.getDrawable(
                        context,
                        a.getResourceId(attrIndex, R.drawable.drawer_ic_point_thumb)
                    ) as BitmapDrawable).bitmap
            }
            R.styleable.ScrollSpeedSeekBar_pointSize -> pointSize =
                a.getDimensionPixelSize(attrIndex, DensityUtils.dpToPx(context, 7f)).toFloat()
            R.styleable.ScrollSpeedSeekBar_minX -> minX =
                a.getDimensionPixelSize(attrIndex, DensityUtils.dpToPx(context, 17f))
            R.styleable.ScrollSpeedSeekBar_trackColor -> trackColor =
                a.getColor(attrIndex, Color.rgb(33, 33, 33))
            // The length of this array decides how many scale points are laid out.
            R.styleable.ScrollSpeedSeekBar_labels -> scaleLabels =
                resources.getStringArray(a.getResourceId(attrIndex, R.array.speed_seekbar_labels))

            R.styleable.ScrollSpeedSeekBar_labelColor ->  //刻度颜色
                labelColor = a.getColor(attrIndex, Color.WHITE)

            R.styleable.ScrollSpeedSeekBar_textSize -> labelTextSize =
                a.getDimensionPixelSize(attrIndex, DensityUtils.dpToPx(context, 12f))

            R.styleable.ScrollSpeedSeekBar_textStrokeWidth -> textStrokeWidth =
                a.getDimensionPixelSize(attrIndex, DensityUtils.dpToPx(context, 10f)).toFloat()

            R.styleable.ScrollSpeedSeekBar_thumbColor -> thumbColor = a.getColor(attrIndex, Color.WHITE) //游标的颜色
        }
    }

    /**
     * Example: with point 0 at x=20, point 1 at x=120 and thumbX=70, currentX is 50 and distance
     * is 100, giving 20*50/100 = 10. A thumb past point 1 clamps to maxLevel. The callback fires
     * on every call, even when the level has not changed.
     */
    private fun updateProgressLevel() {
        // Uses the raw touch x, which can sit left of point 0; the negative result then clamps to
        // level 0 below.
        val currentX = thumbX - pointList[0].x
        val distance = pointList[1].x - pointList[0].x
        progressLevel = (maxLevel * currentX / distance).toInt()
        if (progressLevel < 0) {
            progressLevel = 0
        } else if (progressLevel > maxLevel) {
            progressLevel = maxLevel
        }
        Logger.e(
            "",
            "onChanged currentX:$currentX  distance:$distance mPointList[0].x:${pointList[0].x}"
        )
        changeCallback?.invoke(progressLevel)
    }

    /**
     * 当前档位
     */
    fun getCurrentProgressScrollLevel(): Int {
        // progressLevel is already within 0..maxLevel because every writer clamps it, and
        // checkLevel returns it unchanged.
        val level = progressLevel
        checkLevel(level)
        return level
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Clamping rewrites thumbX itself, so the stored position is back in range after each
        // draw.
        clampThumbX()
        /*绘制第一条灰色进度条*/
        val top = centerY - progressStrokeWidth
        val bottom = centerY + progressStrokeWidth
        // The grey track starts one stroke width left of point 0 and runs to the right edge of the
        // view.
        canvas.drawRoundRect(
            pointList[0].x - progressStrokeWidth,
            top,
            viewWidth.toFloat(),
            bottom,
            progressStrokeWidth,
            progressStrokeWidth,
            trackPaint
        )
        /*绘制黑色进度条*/
        if (thumbX > progressStrokeWidth + progressStrokeWidth) {
            canvas.drawRoundRect(
                pointList[0].x - progressStrokeWidth,
                top,
                thumbX,
                bottom,
                progressStrokeWidth,
                progressStrokeWidth,
                progressPaint
            )
            // A square-cornered block over the last stroke width makes the bar's right end under
            // the thumb flat instead of rounded.
            canvas.drawRect(
                thumbX - progressStrokeWidth,
                top,
                thumbX,
                bottom,
                progressPaint
            )
        }
        // The label baseline sits 3 dp below the vertical center; at density 3 that is 9 px.
        val textOffset = 3 * density
        /*绘制档位文本*/
        for (point in pointList) {
            // Subtracting half the measured text width centers each label on its point's x; the
            // thumb bitmap drawn next is centered on (thumbX, centerY) and covers both.
            canvas.drawText(
                point.label,
                (point.x - point.textWidth / 2).toFloat(),
                viewHeight / 2f + textOffset,
                labelPaint
            )
        }
        /*绘制滑块*/
        canvas.drawBitmap(
            thumbBitmap,
            thumbX - thumbBitmap.width / 2f,
            centerY - thumbBitmap.height / 2f,
            bitmapPaint
        )
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        centerY = h / 2f
        Logger.e(
            "onSizeChanged",
            "mViewWidth $viewWidth" +
                    " mViewHeight:$viewHeight mProgressPaintStrokeWidth:" + progressStrokeWidth
        )
        Logger.e(
            "onSizeChanged",
            "mPointSelectBitmap.width " + selectedBitmap.width + "" +
                    "  mPointUnSelectBitmap.width:" + unselectedBitmap.width
        )
        // Example: width 600, stroke 10, pointSize 7 and maxCount 4 give (600 - 20 - 7) / 4 =
        // 143.25.
        itemWidth = (viewWidth - 2 * progressStrokeWidth - pointSize) / maxCount
        Logger.e(
            "onSizeChanged",
            "mMaxCount:$maxCount  mItemWidth $itemWidth"
        )
        Logger.e(
            "onSizeChanged",
            "mPointSelectBitmap.width:" + selectedBitmap.width + "  mThumbBitmap.width:" + thumbBitmap.width
        )

        //更新刻度线位置
        pointList.clear()
        // Reused for every label, since getTextBounds overwrites it on each pass.
        val rect = Rect()
        // Inclusive range, so maxCount + 1 points. Continuing the example, x = toInt(10 + i *
        // 143.25 + 3.5) gives 13 for i=0, 156 for i=1 and 586 for i=4, half a point short of width
        // minus stroke.
        for (i in 0..maxCount) {
            Logger.e(
                "onSizeChanged",
                "i:$i point " + (progressStrokeWidth + i * itemWidth)
            )
            // The measured width stored with each label is what onDraw uses to center the text.
            val label = scaleLabels!![i]
            labelPaint.getTextBounds(label, 0, label.length, rect)
            //保存点坐标（和点文字的矩形范围）
            pointList.add(
                SeekPoint(
                    (progressStrokeWidth + i * itemWidth + pointSize / 2).toInt(),
                    centerY.toInt(),
                    scaleLabels!![i],
                    rect.width().toFloat(),
                    rect.height().toFloat()
                )
            )
        }
        // thumbX is derived from progressLevel here and in setProgress. Example: points 137px apart
        // at level 5 put the thumb 137*5/20 = 34.25 past point 0.
        thumbX = pointList[0].x +
            ((pointList[1].x - pointList[0].x) * progressLevel).toFloat() / maxLevel

    }

    /**
     * Every event moves thumbX to the raw touch x; DOWN only redraws, leaving progressLevel and
     * the callback untouched until the first MOVE or UP.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        thumbX = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> invalidate()
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_UP -> {
                updateProgressLevel()
                invalidate()
            }
            else -> {
            }
        }
        // Returning true consumes the whole gesture, so MOVE and UP events keep arriving.
        return true
    }

    /**
     * Passing null removes the listener, since updateProgressLevel calls it through a safe call.
     */
    fun setChangeCallbackListener(listener: ((Int) -> Unit)?) {
        changeCallback = listener
    }

    /**
     * 设置当前滑动档位
     */
    fun setProgress(level: Int) {
        // Stores the level within 0..maxLevel with no callback. The thumb moves once the points are laid out.
        progressLevel = level.coerceIn(0, maxLevel)
        // Before the first layout pointList is empty, so only the level is kept and onSizeChanged
        // places the thumb later.
        if (pointList.size > 1) {
            thumbX = pointList[0].x +
                ((pointList[1].x - pointList[0].x) * progressLevel).toFloat() / maxLevel
        }
        invalidate()
    }

    /**
     * Passes level on to setProgress, which clamps it to 0..maxLevel and moves the thumb without
     * calling the listener.
     */
    fun setScrollLevelToScrollProgress(level: Int) {
        normalizeLevel(level)
        setProgress(level)
    }

    //这里将滑动的值直接代入到滑动的档位上
    fun normalizeLevel(level: Int): Int {
        // Returns level as given, with no scaling or clamping.
        return level
    }

    /**
     * 原样返回档位
     */
    fun checkLevel(level: Int): Int {
        return level
    }

}
