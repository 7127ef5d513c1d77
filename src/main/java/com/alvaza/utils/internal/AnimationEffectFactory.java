/*
 * Builds one AnimationEffects for a clip and returns it in a list. The source is chosen in order:
 * the filter config if set, otherwise a positive effect parameter, otherwise the bare effect id.
 * Clip bounds arrive in seconds and become whole milliseconds. When applyRange is not 1, the
 * effect is marked inactive, and it may also be attached to the media object's internal object.
 */
package com.alvaza.utils.internal;

import com.alvaza.annotation.EffectApplyRange;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectResourceStore;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 按滤镜配置、效果参数或效果ID生成 {@link AnimationEffects}
 */
class AnimationEffectFactory implements EffectBuilder.EffectProvider {
	private int effectId;
	private int effectParam;
	private MediaObject mediaObject;
	private VisualFilterConfig filterConfig;
	@EffectApplyRange
	private int applyRange;
	public AnimationEffectFactory(int effectId, int effectParam, VisualFilterConfig filter, @EffectApplyRange int aModel, MediaObject imgProxy) {
		this.effectId=effectId;
		this.effectParam = effectParam;
		this.filterConfig =filter;
		applyRange = aModel;
		this.mediaObject = imgProxy;
	}


	/**
	 * 生成效果列表
	 */
	@Override
	public List<AnimationEffects> provide(float clipStart, float clipEnd, EffectResourceStore resStore) {
		List<AnimationEffects> result = new ArrayList<>();
		AnimationEffects animationEffect;
		if (filterConfig!=null) {
			// Times are truncated, not rounded: a clipStart whose product with 1000 is 1234.5
			// becomes 1234 ms.
			animationEffect = new AnimationEffects(filterConfig.getId(), filterConfig.build(), (int) (clipStart * 1000f), (int) (clipEnd * 1000f));
		} else if (effectParam > 0) {
			VisualM.EffectParams param = new VisualM.EffectParams();
			param.setEffectType(effectParam);
			animationEffect = new AnimationEffects(effectId,param, (int) (clipStart * 1000f), (int) (clipEnd * 1000f));
		} else {
			animationEffect = new AnimationEffects(effectId, (int) (clipStart * 1000f), (int) (clipEnd * 1000f));
		}

		// Only an applyRange of exactly 1 leaves the effect active.
		if (applyRange == 1) {
			animationEffect.setActive(true);
		} else {
			animationEffect.setActive(false);
			// Without a media object or an outer rect, the inactive effect is not attached, but it
			// is still returned in the list.
			if (mediaObject!=null&&mediaObject.getInternalObj().getOuterRect() != null) {
				animationEffect.setOuterRect(mediaObject.getInternalObj().getOuterRect());
				mediaObject.getInternalObj().addAnimationEffect(animationEffect);
			}
		}

		result.add(animationEffect);
		return result;
	}
}
