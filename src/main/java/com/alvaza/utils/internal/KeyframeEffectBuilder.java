/*
 * Produces one MOVE keyframe effect over the given seconds, each converted to whole thousandths by
 * truncation. The effect pulses the clip twice between its full unit rectangle and a copy shrunk
 * to 70% about its centre, then holds full size. The shrunk rectangle is computed with the shared
 * matrix of AnimationEffectDispatcher, which is reset first so that earlier transforms do not
 * carry over.
 */
package com.alvaza.utils.internal;

import android.graphics.RectF;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectResourceStore;

import java.util.ArrayList;
import java.util.List;

class KeyframeEffectBuilder implements AnimationEffectDispatcher.EffectProvider {
    private int keyframeDuration = 500;

    public KeyframeEffectBuilder() {
    }

    @Override
    public List<AnimationEffects> build(float startSeconds, float endSeconds, EffectResourceStore effectResource) {
        List<AnimationEffects> list = new ArrayList<>();
        RectF rectStart, rectEnd;
        AnimationEffects effects = new AnimationEffects(keyframeDuration, VisualM.AnimationType2.MOVE, (int) (startSeconds * 1000), (int) (endSeconds * 1000));
        rectStart = new RectF(0, 0, 1, 1);
        rectEnd = new RectF(rectStart);
        AnimationEffectDispatcher.matrix.reset();
        AnimationEffectDispatcher.matrix.setScale(0.7f, 0.7f, 0.5f, 0.5f);
        // With scale 0.7 about (0.5, 0.5), the unit rect (0, 0, 1, 1) maps to (0.15, 0.15, 0.85,
        // 0.85).
        AnimationEffectDispatcher.matrix.mapRect(rectEnd, rectStart);
        // Full and shrunk keys share times 100 and 200, so each shrink returns to the full
        // rectangle at that same time. The last key at 500 equals keyframeDuration.
        effects.addKeyframe(rectStart, 0);
        effects.addKeyframe(rectEnd, 100);
        effects.addKeyframe(rectStart, 100);
        effects.addKeyframe(rectEnd, 200);
        effects.addKeyframe(rectStart, 200);
        effects.addKeyframe(rectStart, 500);
        list.add(effects);
        return list;
    }
}
