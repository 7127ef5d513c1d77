package com.solnero.androidrecorder.view.volume

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.subtitle.span.MarkTag
import kotlin.math.max
import kotlin.math.min

/**
 * Live recording wave: every volume reading (in dB) becomes one bar; the newest bar sits at the
 * right edge and older bars scroll left. Tags mark the bar index at which they were added. The
 * readings are kept (as shorts) so the recording can be saved with its wave and tags.
 */
class VoiceLineWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class VoiceType { RECORDER, RECORD_AND_TRANSLATE }

    private var voiceType = VoiceType.RECORDER
    private var running = false

    private val volumes = ArrayList<Short>()
    val voiceVolume: List<Short>? get() = volumes
    val tags: MutableList<MarkTag> = ArrayList()

    private val density = resources.displayMetrics.density
    private val barWidth = 2f * density
    private val barGap = 2f * density
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }
    private val tagPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FEB82F") }

    fun setVoiceType(type: VoiceType) {
        voiceType = type
        barPaint.color = if (type == VoiceType.RECORD_AND_TRANSLATE) Color.parseColor("#3D7BFF") else Color.parseColor("#FF5A5A")
        invalidate()
    }

    fun start() = startWave()
    fun stop() = stopWave()
    fun reset() = resetWave()

    fun startWave() {
        running = true
    }

    fun stopWave() {
        running = false
        invalidate()
    }

    fun resetWave() {
        volumes.clear()
        tags.clear()
        invalidate()
    }

    /** Adds one reading; readings are clamped to 0..120 dB. */
    fun addVolume(volume: Double) {
        volumes.add(max(0.0, min(120.0, volume)).toInt().toShort())
        invalidate()
    }

    fun updateVolume(volume: Double) {
        if (running) {
            addVolume(volume)
        }
    }

    /**
     * Tags the newest bar. There is no room when nothing has been recorded yet or the newest bar
     * already carries a tag: then [onFull] runs and no tag is added.
     */
    fun addTag(info: String, timeMs: Long?, onFull: () -> Unit) {
        val pos = volumes.size - 1
        if (pos < 0 || tags.any { it.pos == pos }) {
            onFull()
            return
        }
        tags.add(MarkTag(pos, info, formatTime(timeMs ?: 0L), timeMs ?: -1L))
        invalidate()
    }

    private fun formatTime(ms: Long): String {
        val s = ms / 1000
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        val mid = h / 2f
        val step = barWidth + barGap
        barPaint.strokeWidth = barWidth
        tagPaint.strokeWidth = density
        var x = width - barWidth / 2f
        var i = volumes.size - 1
        while (i >= 0 && x >= 0) {
            val half = max(density, volumes[i] / 120f * mid)
            canvas.drawLine(x, mid - half, x, mid + half, barPaint)
            if (tags.any { it.pos == i }) {
                canvas.drawLine(x, 0f, x, h, tagPaint)
            }
            x -= step
            i--
        }
    }
}
