/*
 * Cuts the given seconds into steps of 500. For each step it emits a type 65551 effect and a
 * decelerating MOVE from the full unit rectangle to one scaled to 66.6% about its centre. Both
 * effects last half a step and are cut off at the end time.
 */
package com.alvaza.utils.internal;

import android.graphics.RectF;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectResourceStore;

import java.util.ArrayList;
import java.util.List;

class RepeatMoveEffectBuilder implements AnimationEffectDispatcher.EffectProvider {
    private int stepDuration = 500;

    public RepeatMoveEffectBuilder() {
    }

    @Override
    public List<AnimationEffects> build(float startSeconds, float endSeconds, EffectResourceStore effectResource) {
        List<AnimationEffects> list = new ArrayList<>();
        int endTime = (int) (endSeconds * 1000);
        int startTime = (int) (startSeconds * 1000);
        // For start 1.0 and end 2.2, steps begin at 1000, 1500 and 2000, and the last pair ends at
        // min(2200, 2250) = 2200. An end at or before the start yields an empty list.
        for (int time = startTime; time < endTime; time += stepDuration) {
            AnimationEffects animationEffects;
            RectF rectNormalized = new RectF(0, 0, 1, 1);
            RectF rectF = new RectF(rectNormalized);
            AnimationEffectDispatcher.matrix.reset();
            AnimationEffectDispatcher.matrix.setScale(0.666f, 0.666f, 0.5f, 0.5f);
            // The shared dispatcher matrix is reset before each use; the result is about (0.167,
            // 0.167, 0.833, 0.833).
            AnimationEffectDispatcher.matrix.mapRect(rectF, rectNormalized);

            animationEffects = new AnimationEffects(65551, time, Math.min(endTime, stepDuration / 2 + time));
            animationEffects.setEffectParams(stepDuration / 2, 0);
            list.add(animationEffects);

            animationEffects = new AnimationEffects(stepDuration / 2, VisualM.AnimationType2.MOVE, time, Math.min(endTime, stepDuration / 2 + time));
            animationEffects.setAnimation(VisualM.AnimationType2.MOVE, VisualM.InterpolationType.DECELERATE);
            animationEffects.setClipRects(rectNormalized, rectF);
            list.add(animationEffects);
        }
        return list;
    }
}
