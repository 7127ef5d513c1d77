/*
 * Renders a blur layer whose horizontal and vertical radii come from the first two effect
 * parameters, when those are float animators. applyProgress moves the animators to a timeline
 * position. render then reads their values, sets a BlurMaskFilter on the paint, and records the
 * context's drawing into a reusable RenderNode that carries that paint as its layer paint. Unless
 * both animators exist, render returns null.
 */
package effects;

import render.RenderContext;
import animation.Animator2;
import keyframes.FloatAnimatorSource;
import model.EffectModel.EffectParam;
import model.EffectModel.EffectParams;
import model.EffectModel.FloatAnimatorParam;

import com.alvaza.graphics.BlurMaskFilter;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class BlurEffect extends Effects.BaseEffect {
    private Paint paint = new Paint();
    private RenderNode renderNode = RenderNode.create("Mosaic");
    private Animator2<Float, Float>[] radiusAnimators;


    BlurEffect(EffectParams effectParams) {
        super(effectParams, 1);
        if (effectParams.getParams().size() > 1) {
            radiusAnimators = new Animator2[2];
            for (int i = 0; i < 2; i++) {
                EffectParam p = (EffectParam) effectParams.getParams().get(i);
                // A parameter that is not a float animator leaves its slot null, which also
                // disables rendering.
                if (p instanceof FloatAnimatorParam) {
                    radiusAnimators[i] = ((FloatAnimatorSource) ((FloatAnimatorParam) p).getValue()).getAnimator();
                }
            }
        }
    }



    @Override
    public RenderNode render(RenderContext rc, boolean forExport) {
        if (radiusAnimators != null && radiusAnimators.length >= 2 && radiusAnimators[0] != null && radiusAnimators[1] != null) {
            // Animator values are truncated to whole numbers; for example, 4.7 becomes a radius of
            // 4.0.
            float blurRadiusX = radiusAnimators[0].getValue().intValue();
            float blurRadiusY = radiusAnimators[1].getValue().intValue();
            paint.setMaskFilter(new BlurMaskFilter(false, blurRadiusX, blurRadiusY));
            rc.prepare(forExport);
            Canvas canvas = renderNode.start(rc.getWidth(), rc.getHeight());
            // end and setLayerPaint run in finally, so the recording is closed even when nothing
            // is drawn or draw throws; the node is returned only if draw reports success.
            try {
                boolean draw = rc.draw(canvas, paint);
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
        if (radiusAnimators != null) {
            for (Animator2<Float, Float> animator : radiusAnimators) {
                if (animator != null) {
                    animator.setProgress(progress);
                }
            }
        }
    }
}
