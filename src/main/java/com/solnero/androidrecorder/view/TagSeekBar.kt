/*
 * A seek bar that overlays numbered tag markers on its track. setTagList or setTagBeans replaces
 * the tags with a copy sorted by pos and requests a redraw. onDraw draws the standard bar first
 * and then the tags. drawTags places each tag at its pos as a fraction of totalDataPoints across
 * the padded track, hides badges that would crowd the last one shown, and passes each tag to
 * drawTag. onSizeChanged reads the track height from the progress drawable, and that height sets
 * where badges sit; nothing appears until totalDataPoints is above zero.
 */
package com.solnero.androidrecorder.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.graphics.toColorInt
import app.subtitle.span.MarkTag

class TagSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    /**
     * Kept in ascending pos order, and a tag's index here is the number its badge shows, as index
     * + 1.
     */
    private val tagBeans = mutableListOf<MarkTag>()

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#1675FE".toColorInt()
        style = Paint.Style.FILL
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#FFFFFF".toColorInt()
        style = Paint.Style.FILL
    }
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#331675FE".toColorInt()
        style = Paint.Style.FILL
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#1675FE".toColorInt()
        textSize = 9f.sp
        textAlign = Paint.Align.CENTER
    }

    private val unusedPadding = 2f.dp()
    /**
     * Used as both the side length of each square badge and the base gap needed between the
     * centres of neighbouring shown badges.
     */
    private val tagSpacing = 10f.dp()
    private val cornerRadius = 2f.dp()
    private val strokeWidth = 1f.dp()
    private val tagOffset = strokeWidth
    /**
     * Starts at 4dp and is replaced in onSizeChanged. It only decides how high the badges sit
     * above the centre line.
     */
    private var progressHeight = 4f.dp()
    /**
     * This is the scale of MarkTag.pos. At zero or below, drawTags draws nothing, which also
     * avoids dividing by zero.
     */
    var totalDataPoints = 0

    /**
     * Uses scaledDensity, so badge text also follows the user's font scale.
     */
    private val Float.sp
        get() = this * resources.displayMetrics.scaledDensity

    private fun Float.dp() = this * resources.displayMetrics.density

    private class TagPositionComparator : Comparator<MarkTag> {
        override fun compare(
            o1: MarkTag,
            o2: MarkTag
        ): Int {
            return compareValues(o1.pos, o2.pos)
        }
    }

    /**
     * Gives the same order as TagPositionComparator. sortedWith is stable, so tags with equal pos
     * keep their input order.
     */
    private class TagBeanComparator : Comparator<MarkTag> {
        override fun compare(
            o1: MarkTag,
            o2: MarkTag
        ): Int {
            return compareValues(o1.pos, o2.pos)
        }
    }

    /**
     * The tags are copied into the view's own list, so later changes to the caller's list do not
     * reorder or resize what is drawn.
     */
    fun setTagList(tagList: List<MarkTag>) {
        tagBeans.clear()
        tagBeans.addAll(tagList.sortedWith(TagPositionComparator()))
        invalidate()
    }

    /**
     * Behaves like setTagList. The argument is left unchanged because sortedWith returns a new
     * list.
     */
    fun setTagBeans(tagBeans: MutableList<MarkTag>) {
        this.tagBeans.clear()
        this.tagBeans.addAll(tagBeans.sortedWith(TagBeanComparator()))
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // thumb below
        drawTags(canvas)

    }

    private fun drawTag(
        canvas: Canvas, x: Float, isShow: Boolean, isFollowProgress: Boolean,
        position: Int,
        progressTop: Float
    ) {
        // The dot is white once progress has reached the tag, so it stands out on the filled part
        // of the track, and blue otherwise.
        val circlePaint = if (isFollowProgress) thumbPaint else fillPaint
        val circleRadius = 1f.dp()
        canvas.drawCircle(x, height / 2f, circleRadius, circlePaint)

        // draw round rect
        if (isShow) {
            // The badge is a tagSpacing square centred on x, with its bottom tagOffset above the
            // top of the track.
            val rectRight = x + (tagSpacing / 2f)
            val rectLeft = x - (tagSpacing / 2f)
            val rectBottom = progressTop - tagOffset
            val rectTop = rectBottom - tagSpacing

            canvas.drawRoundRect(
                rectLeft,
                rectTop,
                rectRight,
                rectBottom,
                cornerRadius,
                cornerRadius,
                shadowPaint
            )

            val text = (position + 1).toString()
            // Centres the text on the badge, since the baseline is the box centre minus half of
            // (descent + ascent). For example, ascent -8 and descent 2 put the baseline 3px below
            // the centre.
            val textY =
                rectTop + tagSpacing / 2f - ((textPaint.descent() + textPaint.ascent()) / 2f)
            canvas.drawText(text, x, textY, textPaint)
        }
    }

    private fun drawTags(canvas: Canvas) {
        // An empty list would break tagPositions[0] below, and a zero total would divide by zero.
        if (tagBeans.isEmpty() || totalDataPoints <= 0) return
        val progressWidth = width - paddingLeft - paddingRight
        val minSpacing = 3f.dp()

        // 计算每个标签的位置 x 坐标
        val tagPositions = tagBeans.map { tag ->
            paddingLeft + (tag.pos.toFloat() / totalDataPoints * progressWidth)
        }

        // 绘制标签（去除重叠）
        // filter draw item
        val hideItem = mutableSetOf<Int>()
        // Holds the x of the last shown badge. Hidden tags don't move it, so each tag is checked
        // against the last visible badge, not the tag just before it.
        var lastVisibleX =
            tagPositions[0]
        val progressTop = height / 2f - progressHeight / 2f
        tagPositions.forEachIndexed { index, x ->
            val isFirst = (index == 0)
            val isShow = if (isFirst) {
                lastVisibleX = x
                true
            } else {
                // A badge is shown only if its centre is at least tagSpacing + minSpacing from the
                // last shown one. At density 1, with the last badge at 100, x = 112 gives diff 2
                // and is hidden, while x = 113 is shown. Hidden tags still get their dot.
                val diff = x - lastVisibleX - (tagSpacing)
                val show = diff >= minSpacing
                if (show) {
                    lastVisibleX = x
                } else {
                    hideItem.add(index)
                }
                show
            }
            // Puts pos on the same 0..max scale as progress. For example, pos 30 of 60 with max
            // 100 gives 50, so the dot turns white once progress reaches 50.
            val beanProgress =
                tagBeans[index].pos.toFloat() / totalDataPoints * max
            drawTag(
                canvas,
                x,
                isShow,
                isFollowProgress = beanProgress <= progress,
                position = index,
                progressTop
            )
        }

    }


    /**
     * Uses the LayerDrawable's background layer height, or else the drawable's own intrinsic
     * height. It falls back to 4dp when the height is missing or not positive, for example -1 when
     * the drawable has no intrinsic size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 自动获取 progress drawable 的高度
        progressHeight = when (val progressDrawable = progressDrawable) {
            is LayerDrawable -> {
                val bg = progressDrawable.findDrawableByLayerId(android.R.id.background)
                bg?.intrinsicHeight?.toFloat()
            }

            else -> {
                progressDrawable?.intrinsicHeight?.toFloat()
            }
        } ?: 4f.dp()

        // 如果为0则使用默认值
        if (progressHeight <= 0) {
            progressHeight = 4f.dp()
        }
    }
}
