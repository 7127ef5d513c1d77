/*
 * Keeps the ordered list of media objects for an editing session and turns each one into a
 * two-level group tree for the renderer: a timeline group holding an effect group, which holds the
 * image or video object. buildTimeline rebuilds every tree and records the canvas size. addObject
 * and removeObject patch single entries into a live renderer while holding the session's lock.
 * Each media object's internal object keeps back-references to its groups, and the list of built
 * groups follows the media list. buildTimeline must run before addObject or buildGroup, because
 * only it assigns editorSize.
 */
package com.alvaza.utils.internal;

import android.content.Context;
import android.graphics.Rect;

import com.alvaza.BaseVirtual;
import com.alvaza.annotation.Option;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.MediaObject;
import com.alvaza.models.internal.EditorModelState;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the timeline
 */
public class MediaObjectTimeline {
    /**
     * Supplies the renderer, the editor state and the list of primary video objects. It also
     * serves as the lock for every renderer change.
     */
    private final EditorSession.AbstractEditorSession editorSession;
    /**
     * List order is timeline order: buildTimeline builds groups in this order, and
     * getNextVisualObject uses it to find a neighbour.
     */
    private List<MediaObject> mediaObjects;
    /**
     * Holds one timeline group per media object after buildTimeline; addObject and removeObject
     * update it one entry at a time.
     */
    private List<VisualM> visualObjects;
    private EditorModelState editorState;
    private EnhanceVideoEditor.Resolution editorSize;

    public MediaObjectTimeline(EditorSession.AbstractEditorSession session) {
        this.editorSession = session;
        this.mediaObjects = new ArrayList<>();
        this.visualObjects = new ArrayList<>();
    }

    /**
     * Resets and releases every media object's internal object, then empties both lists.
     */
    public void clear() {
        reset(true);
    }

    public List<MediaObject> getMediaObjects() {
        return mediaObjects;
    }

    public void release() {
        for (MediaObject mediaObject : mediaObjects) {
            mediaObject.getInternalObj().release();
        }
    }

    public boolean hasMediaObjects() {
        return mediaObjects.size() > 0;
    }

    public MediaObject getFirstMediaObject() {
        return hasMediaObjects() ? mediaObjects.get(0) : null;
    }

    public VisualM getFirstVisualObject() {
        return visualObjects.size() > 0 ? visualObjects.get(0) : null;
    }

    /**
     * Only the object directly after current counts. With three objects, index 1 yields the third
     * one's visual, while index 2 or an object not in the list yields null.
     */
    public VisualM getNextVisualObject(MediaObject current) {
        if (current == null) {
            return null;
        }
        int index = mediaObjects.indexOf(current);
        if (index >= 0 && index <= mediaObjects.size() - 2) {
            return mediaObjects.get(index + 1).getInternalObj().getVisual();
        }
        return null;
    }

    public synchronized void removeMediaObject(MediaObject mediaObject) {
        removeObject(mediaObject, true);
    }

    /**
     * Duplicates by equals are ignored, so an object appears at most once.
     */
    public synchronized void addMediaObject(MediaObject mediaObject) {
        if (!mediaObjects.contains(mediaObject)) {
            mediaObjects.add(mediaObject);
        }
    }

    /**
     * Starts with a reset that keeps the media list, so every group is rebuilt from scratch on
     * each call. buildGroup appends unmuted videos that carry audio to the session's video object
     * list.
     */
    public List<VisualM> buildTimeline(Context context, BaseVirtual.Size editorSize, boolean editorEncodeMode) {
        this.editorSize = editorSize;
        List<VideoObject> primaryVideoObjects = editorSession.getVideoObjects();
        editorState = editorSession.getEditorState();
        reset(false);

        int index = 0;
        int size = mediaObjects.size();
        MediaObject mediaObject;
        MGroup mGroup;
        while (index < size) {
            mediaObject = mediaObjects.get(index++);
            mGroup = buildGroup(mediaObject, primaryVideoObjects);
            visualObjects.add(mGroup);
            mediaObject.getInternalObj().setVisual(mGroup);
        }
        return visualObjects;
    }

    /**
     * With type 1, only the static image binding of the existing group is redone and the group is
     * re-enabled, or the image is hidden when there is no group. Any other type removes the old
     * group, builds a new one and inserts it relative to relativeBase, then re-attaches the
     * earlier animation effects.
     */
    public synchronized void addObject(MediaObject mediaObject, VisualM relativeBase,
                                       boolean isBefore,
                                       @Option int type, boolean applying) {
        addMediaObject(mediaObject);
        synchronized (editorSession) {
            if (editorSession.getRenderer() != null) {
                if (type == 1) {
                    MGroup mGroup = mediaObject.getInternalObj().getGroup();
                    // editorSize is set only by buildTimeline, so this needs a prior build.
                    Rect canvasRect = new Rect(0, 0, editorSize.width, editorSize.height);
                    ImageObject imageObject = mediaObject.getBindedImageObject();
                    ImageObjectBuilder.bindStatic(mediaObject,
                            mGroup,
                            imageObject,
                            canvasRect,
                            new Rect(canvasRect));
                    if (mGroup != null) {
                        mGroup.setEnabled(true);
                    } else {
                        mediaObject.getBindedImageObject().setHidden(true);
                    }
                } else {
                    // The list is copied before removeObject releases the internal object, so the
                    // loop below sees the effects as they were before the rebuild.
                    List animationEffects = mediaObject.getInternalObj().getAnimationEffects();
                    if (animationEffects != null) {
                        animationEffects = new ArrayList<>(animationEffects);
                    }
                    removeObject(mediaObject, false);
                    MGroup mGroup = buildGroup(mediaObject, editorSession.getVideoObjects());
                    mediaObject.getInternalObj().setVisual(mGroup);
                    visualObjects.add(mGroup);
                    editorSession.getRenderer().addGroup(mGroup, relativeBase, isBefore, applying);
                    if (animationEffects != null) {
                        for (int index = 0, size = animationEffects.size(); index < size; ++index) {
                            AnimationEffects effect = (AnimationEffects) animationEffects.get(index);
                            // Each effect is bound to the new timeline group, registered again on
                            // the internal object and added to the renderer at the session's
                            // insert position.
                            effect.setGroup(mediaObject.getInternalObj().getGroup());
                            mediaObject.getInternalObj().addAnimationEffect(effect);
                            editorSession.getRenderer().addGroup(effect, editorSession.getVirtual().getInsertAt(3), isBefore, applying);
                        }
                    }
                }
            }
        }
    }

    /**
     * Renderer-side cleanup runs only when a renderer exists, but the internal object is released
     * in either case. Passing false for removeFromList keeps the media object's place in the list
     * for addObject's rebuild.
     */
    private synchronized void removeObject(MediaObject mediaObject, boolean removeFromList) {
        synchronized (editorSession) {
            if (editorSession.getRenderer() != null) {
                MGroup mGroup = mediaObject.getInternalObj().getMainGroup();
                if (mGroup != null) {
                    visualObjects.remove(mGroup);
                    editorSession.getRenderer().removeGroup(mGroup, false);
                    mediaObject.getInternalObj().setGroup(null);
                    mediaObject.getInternalObj().setMainGroup(null);
                    mediaObject.getInternalObj().setVisual(null);
                    mediaObject.cleanBindedImageObjectInternal();
                    mGroup.release();
                }
                if (removeFromList) {
                    mediaObjects.remove(mediaObject);
                }
            }
        }
        mediaObject.getInternalObj().release();
    }

    /**
     * Builds the tree timelineGroup, then effectGroup, then an image object sized to the whole
     * canvas. It configures audio for videos, applies placement, timing and transforms, and stores
     * both groups on the internal object.
     */
    private MGroup buildGroup(MediaObject mediaObject2, List<VideoObject> videoObjects) {
        Rect canvasRect = new Rect(0, 0, editorSize.width, editorSize.height);
        Rect imageRect = new Rect(canvasRect);
        ImageObject imageObject = ImageObjectBuilder.createImageObject(false, mediaObject2, canvasRect, imageRect, 1, false);
        List<AnimationGroup> animationGroupList = mediaObject2.getAnimGroupList();
        boolean hasEffectAnimation = (animationGroupList != null && animationGroupList.size() > 0);
        // A muted video keeps the mode chosen from isIndependentMixFactor. An unmuted one is
        // forced to mode 2, gets filters, mix factor and fades, and is appended to the caller's
        // video list.
        if (mediaObject2.isHasAudio() && imageObject instanceof VideoObject) {
            VideoObject videoObject = (VideoObject) imageObject;
            videoObject.setPrimaryMode(mediaObject2.isIndependentMixFactor() ? 2 : 0);
            videoObject.setAudioMute(mediaObject2.isAudioMute());
            if (!mediaObject2.isAudioMute()) {
                videoObject.setPrimaryMode(2);
                MusicFilterUtils.applyFilterSettings(videoObject, mediaObject2, editorState);
                videoObject.setMixFactor(mediaObject2.getMixFactor());
                videoObject.setAudioFade(MiscUtils.s2ms(mediaObject2.getAudioFadeIn()),
                        MiscUtils.s2ms(mediaObject2.getAudioFadeOut()));
                videoObjects.add(videoObject);
            }
        }
        MGroup effectGroup = new MGroup();
        effectGroup.setTopLevel(true);
        // Adding 0F forces float division: width 1920 and height 1080 give about 1.78 rather than
        // 1.
        effectGroup.setAspectRatio(editorSize.width / (editorSize.height + 0F));
        if (hasEffectAnimation) {
            // When animation groups exist, rotation is cleared and the crop is set to the full
            // image rect before binding.
            imageObject.setRotation(0);
            imageObject.setCrop(new Rect(imageRect), new Rect(imageRect));
        }
        ClipPlacement.ClipPlacementResult placementResult = ImageObjectBuilder.bindStatic(mediaObject2, effectGroup, imageObject, canvasRect, imageRect);
        effectGroup.addChild(imageObject);
        // The main group stays null during the build and is set to the new effect group only after
        // timing and transforms are applied.
        mediaObject2.getInternalObj().setMainGroup(null);
        int timeStart = MiscUtils.s2ms(mediaObject2.getTimelineFrom());
        int timeFinish = MiscUtils.s2ms(mediaObject2.getTimelineTo());
        mediaObject2.getInternalObj().setTimeRange(mediaObject2.getTimelineFrom(), mediaObject2.getTimelineTo());
        mediaObject2.getInternalObj().setInTimeline(true);

        MGroup timelineGroup = new MGroup();
        timelineGroup.setAspectRatio(editorSize.width / (editorSize.height + 0F));
        timelineGroup.setTimelineRange(timeStart, timeFinish);
        // This is the clip length on the timeline; for example, timeStart 2000 and timeFinish 5500
        // give 3500.
        int timelineOffset = timeFinish - timeStart;
        ClipTimingApplier.applyTiming(mediaObject2, timelineOffset, effectGroup, placementResult.getPlacementRect(), !hasEffectAnimation);
        // The transform applier runs only when placement needs no transform, and the same flag is
        // stored as the direct-render setting.
        if (!placementResult.needsTransform()) {
            ClipTransformApplier.apply(mediaObject2, effectGroup);
        }
        mediaObject2.getInternalObj().setDirectRender(placementResult.needsTransform());
        mediaObject2.getInternalObj().setMainGroup(effectGroup);
        timelineGroup.addChild(effectGroup);
        mediaObject2.getInternalObj().setGroup(timelineGroup);
        return timelineGroup;
    }

    /**
     * Each internal object is reset and the visual list is cleared before release() runs. With
     * clearList true the media objects are also dropped, as clear() does.
     */
    private void reset(boolean clearList) {
        for (MediaObject mediaObject : mediaObjects) {
            mediaObject.getInternalObj().reset();
        }
        visualObjects.clear();
        release();
        if (clearList) {
            mediaObjects.clear();
        }
    }
}
