/*
 * Maps an effect resource to a list of animation effects for its time span. A static block
 * registers one built-in provider per effect type in a shared map when the class loads.
 * getAnimationEffects then picks either that registered provider or a factory built from the
 * resource's custom-effect fields, and asks it for effects between the resource's start and end
 * times.
 */
package com.alvaza.utils.internal;

import android.graphics.Matrix;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.models.EffectResourceStore;
import com.alvaza.models.EffectType;
import com.alvaza.models.internal.EffectResource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnimationEffectDispatcher {
    /**
     * Filled only by the static block below. A lookup for a type with no entry returns null, which
     * getAnimationEffects treats as no effects.
     */
    private static Map<EffectType, EffectProvider> providers = new HashMap<>();
    static Matrix matrix = new Matrix();

    private static void register(EffectType type, EffectProvider
            provider) {
        providers.put(type, provider);
    }

    static {
        register(EffectType.AWAKENE, new AwakenEffectBuilder());
        register(EffectType.HEARTBEAT, new KeyframeEffectBuilder());
        register(EffectType.TREMBLE, new RepeatMoveEffectBuilder());
        register(EffectType.SPOTLIGHT, new SpotlightEffectBuilder());
    }

    /**
     * getAnimationEffects only calls this with begin strictly below end.
     */
    public interface EffectProvider {
        List<AnimationEffects> provide(float begin, float end, EffectResourceStore resource);
    }

    /**
     * Returns null when the span is empty or reversed, when no provider is registered for the
     * type, or when the type is null and no custom id is set. For example, start 2 and end 2
     * yields null even when a provider exists.
     */
    public static List<AnimationEffects> getAnimationEffects(EffectResource
                                                                     effectResource) {

        // A custom effect id of -1 means the built-in provider for the effect type is used
        if (effectResource.getEffectType() != null && effectResource.getCustomEffectId() == -1) {
            EffectProvider
                    effectProvider = providers.get(effectResource.getEffectType());
            if (effectResource.getStartTime() < effectResource.getEndTime() && effectProvider != null) {
                return effectProvider.provide(effectResource.getStartTime(),
                        effectResource.getEndTime(), effectResource);
            }

        } else if (effectResource.getCustomEffectId() != -1) {
            // Any custom id other than -1 takes this path whatever the effect type. A new factory
            // is built on each call from the resource's duration and its custom config, data and
            // options.
            EffectProvider
                    effectProvider = new AnimationEffectFactory(effectResource.getCustomEffectId(), effectResource.getDuration(), effectResource.getCustomEffectConfig(),
                    effectResource.getCustomEffectData(), effectResource.getCustomEffectOptions());
            if (effectResource.getStartTime() < effectResource.getEndTime()) {
                return effectProvider.provide(effectResource.getStartTime(),
                        effectResource.getEndTime(), effectResource);
            }
        }
        return null;
    }
}
