package app.layer;

import android.graphics.RectF;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Matrix;

import app.render.RenderContext;

public class BlankLayer extends BaseLayer {

    /**
     * An empty layer, has no effect on rendering
     *
     * @param context render context
     * @param layerModel {@link LayerParams}
     */
    BlankLayer(RenderContext context, LayerParams layerModel) {
        super(context, layerModel);
    }

    @Override
    void drawContent(Canvas canvas, Matrix parentMatrix, int parentAlpha) {

    }

    @Override
    public void updateBounds(RectF dstRect, Matrix parentMatrix, boolean applyParent) {
        super.updateBounds(dstRect, parentMatrix, applyParent);
        // Bounds are zeroed after the base update, so this layer never adds area to an enclosing
        // bounds calculation.
        dstRect.set(0f, 0f, 0f, 0f);
    }
}
