/*
 * Sends editor objects to one target: the playback session when built with one, otherwise the
 * enhanced video editor. Each constructor sets only one of the two fields. dispatchVisuals stores
 * the latest end time of the tracker visuals in maxEndTime. dispatchMediaGroup later uses that
 * value to stretch zero-length audio, so dispatchVisuals must run first for the stretch to happen.
 * dispatch adds the media group built from a title, plus blend visuals and clip effects. It also
 * adds gifs, captions and labels, sound tracks and dubbing visuals.
 */
package com.alvaza.utils.internal;

import com.alvaza.CoreHelper;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.CustomDrawM;
import com.alvaza.internal.editor.modal.LabelObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionSeo;
import com.alvaza.models.title.TitleData;
import com.alvaza.models.title.TitleStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装各种Object到editor中
 */
public class EditorDispatcher {
    /**
     * Latest end time among the tracker visuals from the last dispatchVisuals call. It is 0 until
     * that call runs.
     */
    private int maxEndTime;
    private EnhanceVideoEditor enhanceEditor;
    /**
     * Non-null only after the playback constructor. Every dispatch method checks it to pick the
     * target.
     */
    private EditorSession.PlaybackSession session;

    /**
     * 按照tracker生成object，添加到VirtualVideo editor中
     */
    public EditorDispatcher(EnhanceVideoEditor ed) {
        enhanceEditor = ed;
    }

    /**
     * 按照tracker生成object，添加到Playback中
     */
    public EditorDispatcher(EditorSession.PlaybackSession playback) {
        session = playback;
    }

    /**
     * 当前是否为预览播放模式
     *
     * @return true 为 播放调用
     */
    public boolean hasPlayback() {
        return session != null;
    }

    public int getMaxEndTime() {
        return maxEndTime;
    }

    /**
     * Tracker audio is added before dubbing audio. Both lists must be non-null.
     */
    public void dispatchAudio(List<AudioObject> tracker, List<AudioObject> dubbing) {
        for (AudioObject audio : tracker) {
            if (session != null) {
                session.add(audio);
            } else {
                enhanceEditor.add(audio);
            }
        }
        for (AudioObject audio : dubbing) {
            if (session != null) {
                session.add(audio);
            } else {
                enhanceEditor.add(audio);
            }
        }
    }

    /**
     * 加入增强类VisualM
     */
    public void dispatchVisuals(List<VisualM> trackerEffects, List<AnimationEffects> trackerClipEffects, List<VisualM> dubbingEffects, List<AnimationEffects> dubbingClipEffects,
                                CustomDrawM customDraw, List<com.alvaza.models.Particle> particleList) {
        // Only trackerEffects count toward maxEndTime; for example, end times 3000 and 5000 give
        // 5000. The field is overwritten on each call, even with a smaller value.
        int max_end = 0;
        for (M m : trackerEffects) {
            if (session != null) {
                session.add(m);
            } else {
                enhanceEditor.add(m);
            }

            max_end = Math.max(m.getEndTime(), max_end);
        }
        this.maxEndTime = max_end;
        // Each particle contributes only its effect object. Particles are added after the tracker
        // visuals and before the clip effects.
        for (com.alvaza.models.Particle particle : particleList) {
            if (session != null) {
                session.add(particle.getEffect());
            } else {
                enhanceEditor.add(particle.getEffect());
            }
        }

        for (AnimationEffects m : trackerClipEffects) {
            if (session != null) {
                session.add(m);
            } else {
                enhanceEditor.add(m);
            }
        }
        for (VisualM m : dubbingEffects) {
            if (session != null) {
                session.add(m);
            } else {
                enhanceEditor.add(m);
            }
        }
        for (AnimationEffects m : dubbingClipEffects) {
            if (session != null) {
                session.add(m);
            } else {
                enhanceEditor.add(m);
            }
        }

        // The custom draw object is optional and is added last.
        if (customDraw != null) {
            if (session != null) {
                session.add(customDraw);
            } else {
                enhanceEditor.add(customDraw);
            }
        }
    }

    /**
     * 加入所有描述器素材对象
     */
    public void dispatch(boolean hasMultiGroup, int mvID, boolean mvReverse, List<M> mediaObjectS, boolean playInMV, List<BlendEffectObject> multiBuilders, List<VisualFilterConfig> trackerDynamicFilter, List<AnimationEffects> trackerClipEffects, List<BlendVisualM> trackerBlendVisualS, List<BlendVisualM> dubbingBlendVisualS, List<SEO> gifTracks, List<T> soundTracks, List<VisualM> dubbingM, List<CaptionSeo> captionSeoS) {
        // hasMultiGroup only decides the order: with multiple groups the media group is added
        // before the gifs, otherwise after them.
        if (hasMultiGroup) {
            dispatchMediaGroup(mvID, mediaObjectS, mvReverse, playInMV, multiBuilders, trackerBlendVisualS, dubbingBlendVisualS, trackerClipEffects, trackerDynamicFilter);
            dispatchGifs(gifTracks);
        } else {
            dispatchGifs(gifTracks);
            dispatchMediaGroup(mvID, mediaObjectS, mvReverse, playInMV, multiBuilders, trackerBlendVisualS, dubbingBlendVisualS, trackerClipEffects, trackerDynamicFilter);
        }

        // captionSeoS may be null. Each entry's captions pass through the same start-before-end
        // filter as gifs, and its labels follow. soundTracks and dubbingM must be non-null.
        if (captionSeoS != null) {
            for (final CaptionSeo light : captionSeoS) {
                dispatchGifs(light.getCaptionList());
                dispatchLabels(light.getLabelObjectList());
            }
        }
        for (T t : soundTracks) {
            if (session != null) {
                session.add(t);
            } else {
                enhanceEditor.add(t);
            }

        }
        for (VisualM m : dubbingM) {
            if (session != null) {
                session.add(m);
            } else {
                enhanceEditor.add(m);
            }

        }
    }


    private void dispatchGifs(List<SEO> gifs) {
        if (gifs == null)
            return;
        for (M o : gifs) {
            // Objects whose start is not before their end, such as 0 to 0, are skipped.
            if (o.getStartTime() < o.getEndTime()) {
                if (session != null) {
                    session.add(o);
                } else {
                    enhanceEditor.add(o);
                }
            }
        }
    }

    private void dispatchLabels(List<LabelObject> labels) {
        if (labels == null)
            return;
        for (LabelObject o : labels) {
            if (session != null) {
                session.add(o);
            } else {
                enhanceEditor.add(o);
            }
        }
    }

    private void dispatchMediaGroup(int mvID, List<M> mediaTrack, boolean reverse, boolean playInMV, List<BlendEffectObject> multiBuilders, List<BlendVisualM> mvEffectBlendVisualS, List<BlendVisualM> effectGroupBlendVisualS, List<AnimationEffects> trackerClipEffect, List<VisualFilterConfig> trackerDynamicFilter) {
        // mvID 0 builds a fresh TitleData filled from multiBuilders. Any other id looks up the
        // current MV, and a null result skips the media track but not the blend visuals or clip
        // effects.
        TitleData title = null;
        if (mvID == 0) {
            title = new TitleData();
            TitleStore.getInstance().populate(title, multiBuilders);
        } else {
            title = CoreHelper.getCurrentMV(mvID);
        }

        if (title != null) {
            final ArrayList<M> temp = title.getMediaObjects(true, reverse);
            if (temp != null) {
                // The caller's mediaTrack list is mutated. Every entry it holds afterwards,
                // including any it held before, is added to the target.
                mediaTrack.addAll(temp);
                for (M o : mediaTrack) {
                    // An audio object with start and end both 0 gets the range 0 to maxEndTime;
                    // for example, maxEndTime 8000 makes it span 0 to 8000 ms. If maxEndTime is
                    // still 0, the audio is left as is.
                    if (o instanceof AudioObject && maxEndTime > 0 && o.getStartTime() == o.getEndTime() && o.getEndTime() == 0) {
                        o.setTimelineRange(0, maxEndTime);
                    }
                    // The editor is checked before the session here. Since either constructor sets
                    // only one of them, this reaches the same target as the other methods.
                    if (enhanceEditor != null) {
                        enhanceEditor.add(o);
                    } else if (session != null) {
                        session.add(o);
                    }
                }
                // playInMV is passed as the reverse flag, so filters are applied only when it is
                // true.
                applyFilters(playInMV, mediaTrack, trackerDynamicFilter);
            }
        }

        for (BlendVisualM blendVisualM : mvEffectBlendVisualS) {
            if (enhanceEditor != null) {
                enhanceEditor.add(blendVisualM);
            } else if (session != null) {
                session.add(blendVisualM);
            }
        }

        for (BlendVisualM blendVisualM : effectGroupBlendVisualS) {
            if (enhanceEditor != null) {
                enhanceEditor.add(blendVisualM);
            } else if (session != null) {
                session.add(blendVisualM);
            }
        }

        for (AnimationEffects effects : trackerClipEffect) {
            if (enhanceEditor != null) {
                enhanceEditor.add(effects);
            } else if (session != null) {
                session.add(effects);
            }
        }
    }

    /**
     * When reverse is true and the track is non-empty, every VisualM in mediaTrack receives each
     * dynamic filter in order and is then switched to reverse. trackerDynamicFilter must be
     * non-null whenever a VisualM is present.
     */
    public void applyFilters(boolean reverse, List<M> mediaTrack, List<VisualFilterConfig> trackerDynamicFilter) {
        if (reverse && mediaTrack != null && mediaTrack.size() > 0) {
            for (int i = 0, size = mediaTrack.size(); i < size; i++) {
                M M = mediaTrack.get(i);
                if (M instanceof VisualM) {
                    VisualM v = (VisualM) M;
                    for (int a = 0, asize = trackerDynamicFilter.size(); a < asize; a++) {
                        VisualFilterConfig config = trackerDynamicFilter.get(a);
                        // The third argument is true only for the first filter; with three filters
                        // the flags are true, false, false.
                        v.setEffectParams(config.getId(), config.build(), a == 0);
                    }
                    v.enableReverse();
                }
            }
        }
    }
}
