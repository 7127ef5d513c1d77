/*
 * Draws a waveform as one vertical bar per sample, spaced evenly across the width and centred on
 * the vertical midline. setSamples scales the samples by viewHeight / MaxValue, so a sample equal
 * to MaxValue spans the full height. The view size is captured only in onDraw, so samples given
 * before the first draw are kept raw in pendingSamples, and the next onDraw replays them through
 * setSamples.
 */
package com.solnero.androidrecorder.view.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;

public class WaveView extends FrameLayout {
    private float maxValue;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar lengths in pixels, already scaled to viewHeight.
     */
    private List<Float> scaledSamples = new ArrayList<>();
    // 间隔宽度
    private float barSpacing;
    private int viewHeight;
    private int viewWidth;
    private List<Short> pendingSamples = new ArrayList<>();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setWillNotDraw(false);
        wavePaint.setColor(Color.parseColor("#9DA9B9"));
        wavePaint.setAntiAlias(false);
    }

    /**
     * A null or empty list is ignored, leaving the previous bars. Example: with viewHeight 200 and
     * MaxValue 1000, a sample of 500 becomes a 100px bar, minus 2dp at each end.
     */
    public void setSamples(List<Short> samples, float MaxValue) {
        if (samples == null || samples.size() == 0) {
            return;
        }
        scaledSamples.clear(); // 清空原有数据
        // 计算缩放系数
        float scaleFactor = MaxValue > viewHeight
                ? viewHeight / MaxValue
                : viewHeight / MaxValue;
        for (int i = 0; i < samples.size(); i++) {
            scaledSamples.add(samples.get(i) * scaleFactor);
        }
        // 计算间隔
        barSpacing = (float) viewWidth / scaledSamples.size();
        // 尚未测量尺寸时先缓存数据，待 onDraw 时再处理
        if (viewWidth == 0 || viewHeight == 0) {
            scaledSamples.clear();
            // 添加入待处理列表中
            pendingSamples.clear();
            pendingSamples.addAll(samples);
            maxValue = MaxValue;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获取测量后的宽高
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The replay pass draws nothing itself; setSamples calls invalidate, and the bars appear
        // on the following draw.
        if (!pendingSamples.isEmpty()) {
            setSamples(pendingSamples, maxValue);
            pendingSamples.clear();
        } else {
            if (scaledSamples.size() == 0) {
                return;
            }
            float currentX = 0;
            // 绘制数据
            for (int i = 0; i < scaledSamples.size(); i++) {
                if (!(currentX >= 0 && currentX <= viewWidth)) {
                    continue;
                }
                // Top of a bar centred on the midline; the bottom mirrors it below the midline.
                float currentY = viewHeight / 2.0f - scaledSamples.get(i) / 2.0f;
                canvas.drawLine(
                        currentX,
                        DensityUtil.dp2px(2) + currentY,
                        currentX,
                        viewHeight / 2.0f + scaledSamples.get(i) / 2.0f - DensityUtil.dp2px(2),
                        wavePaint
                );
                currentX += barSpacing;
            }
        }
    }
}
