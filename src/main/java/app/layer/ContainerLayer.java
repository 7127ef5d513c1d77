/*
 * A layer that hands drawing and bounds to one inner LayerGroup. The group is built from the layer
 * params' contents under the fixed name "__container". Right after construction its contents are
 * set with two empty lists. Drawing passes the parent matrix and alpha straight through to the
 * group.
 */
package app.layer;

import android.graphics.RectF;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Matrix;

import java.util.Collections;

import app.render.RenderContext;

import app.content.LayerGroup;

import app.model.ContainerInfo;

public class ContainerLayer extends BaseLayer {
    private final LayerGroup contentLayer;

    ContainerLayer(RenderContext context, LayerParams layerModel) {
        super(context, layerModel);
        ContainerInfo tempContainerInfo = new ContainerInfo("__container", layerModel.getContents(), false);

        contentLayer = new LayerGroup(context, this, tempContainerInfo);
        contentLayer.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    void drawContent(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        contentLayer.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public void updateBounds(RectF dstRect, Matrix parentMatrix, boolean applyParent) {
        super.updateBounds(dstRect, parentMatrix, applyParent);
        // The base bounds are computed first. The group then writes its bounds into the same
        // dstRect using the inherited layerMatrix rather than parentMatrix.
        contentLayer.getBounds(dstRect, layerMatrix, applyParent);
    }

}
