/*
 * Applies a colour-key mask to the drawn layer, using a key colour and an amount read from two
 * parameters looked up by fixed names. The colour comes from an animator, a static colour, or
 * green; the amount comes from an animator or defaults to 50. applyProgress advances the
 * animators. render rebuilds the TypedMaskFilter only when the colour or amount changed since the
 * last render, then records the context's drawing into a reusable RenderNode with that paint as
 * its layer paint.
 */
package effects;

import android.graphics.Color;

import app.path.PathUtils;
import render.RenderContext;
import animation.Animator2;
import keyframes.ColorAnimatorSource;
import keyframes.FloatAnimatorSource;
import model.EffectModel.ColorAnimatorParam;
import model.EffectModel.ColorParam;
import model.EffectModel.EffectParam;
import model.EffectModel.EffectParams;
import model.EffectModel.FloatAnimatorParam;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;
import com.alvaza.graphics.TypedMaskFilter;
import com.alvaza.models.VisualFilterConfig;

class KeylightEffect extends Effects.BaseEffect {
    private Paint paint = new Paint();
    private RenderNode renderNode = RenderNode.create("Keylight");

    private float[] staticColor;
    private Animator2<float[], float[]> colorAnimator;

    private Animator2<Float, Float> amountAnimator;

    /**
     * These hold the values from the previous render so the filter is rebuilt only on change; NaN
     * never equals any amount, so the first render always builds a filter.
     */
    private int lastColor = Color.WHITE;
    private float lastAmount = Float.NaN;
    private TypedMaskFilter maskFilter;

    KeylightEffect(EffectParams params) {
        super(params, 1);
        // Needs more than one parameter; otherwise no colour source is set and render returns
        // null.
        if (params.getParams().size() > 1) {
            EffectParam p = params.findParam("Keylight 906-0004");
            if (p instanceof ColorParam) {
                staticColor = ((ColorParam) p).getValue();
            } else if (p instanceof ColorAnimatorParam) {
                colorAnimator = ((ColorAnimatorSource) ((ColorAnimatorParam) p).getValue()).getAnimator();
            }

            p = params.findParam("Keylight 906-0005");
            if (p instanceof FloatAnimatorParam) {
                amountAnimator = ((FloatAnimatorSource) ((FloatAnimatorParam) p).getValue()).getAnimator();
            }
        }
    }

    private int currentColor() {
        if (colorAnimator != null) {
            float[] value = colorAnimator.getValue();
            // Passes element 3 as the first argument and elements 0 to 2 after it, following
            // argbToColor's argb order.
            return PathUtils.argbToColor(value[3], value[0], value[1], value[2]);
        } else if (staticColor != null) {
            return PathUtils.argbToColor(staticColor[3], staticColor[0], staticColor[1], staticColor[2]);
        } else {
            return Color.GREEN;
        }
    }

    private float currentAmount() {
        if (amountAnimator != null) {
            return amountAnimator.getValue().floatValue();
        } else {
            return 50;
        }
    }

    @Override
    public RenderNode render(RenderContext rc, boolean forExport) {
        if (colorAnimator != null || staticColor != null) {
            int color = currentColor();
            float amount = currentAmount();
            // For example, the same colour with the amount moving from 50 to 60 rebuilds the
            // filter.
            if (currentColor() != lastColor || amount != lastAmount) {
                // pure black uses a separate mask filter type without chroma key settings
                if (color == Color.BLACK) {
                    maskFilter = new TypedMaskFilter(65561);
                } else {
                    // The amount is a percentage, so 50 becomes 0.5, which is used for both mode
                    // thresholds.
                    float t=amount/100f;
                    float t0=t;
                    float t1=t;

                    maskFilter = new TypedMaskFilter(65560,
                            new VisualFilterConfig.ChromaKey(color)
                                    .setMode(2, t0, t1)
                                    .build());
                }
                lastColor = color;
                lastAmount = amount;
            }
            // The paint always receives the current filter, even when it was not rebuilt this
            // frame.
            paint.setMaskFilter(maskFilter);

            rc.prepare(forExport);
            Canvas canvas = renderNode.start(rc.getWidth(), rc.getHeight());
            try {
                // Drawing uses no paint; the filter reaches the node only through setLayerPaint in
                // finally.
                boolean draw = rc.draw(canvas, null);
                if (draw) {
                    return renderNode;
                } else {
                    return null;
                }
            } finally {
                renderNode.end(canvas);
                renderNode.setLayerPaint(paint);
            }
        } else {
            return null;
        }
    }

    @Override
    public void applyProgress(float progress) {
        // Each animator is advanced independently, and a missing one leaves the static or default
        // value in place.
        if (colorAnimator != null) {
            colorAnimator.setProgress(progress);
        }

        if (amountAnimator != null) {
            amountAnimator.setProgress(progress);
        }
    }
}
