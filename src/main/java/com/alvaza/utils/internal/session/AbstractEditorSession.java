/*
 * Holds the state a session shares: scenes, video objects, model state, and a CaptionSeoBinder
 * that receives every caption add, remove and release call unchanged. It also takes two editor
 * callbacks. Extra-draw requests go to the RenderDispatcher when a media object is given and to
 * the registered ExtraDrawFrameListener otherwise. Media status updates are sent on through the
 * dispatcher. Subclasses supply the PlaybackSession.
 */
package com.alvaza.utils.internal.session;

import com.alvaza.BaseVirtual;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.ExtraDrawController;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.caption.CaptionSeo;
import com.alvaza.models.internal.EditorModelState;
import com.alvaza.models.internal.ExtraDrawIntent;
import com.alvaza.models.internal.FrameInternalData;
import com.alvaza.models.internal.LabelStatusUpdatedIntent;
import com.alvaza.utils.internal.CaptionSeoManager;
import com.alvaza.utils.internal.RenderDispatcher;
import com.alvaza.utils.internal.caption.CaptionSeoBinder;
import com.alvaza.utils.internal.caption.VisualSink;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractEditorSession
        implements EnhanceVideoEditor.ExtraDrawCallback, EnhanceVideoEditor.MediaStatusCallback {
    /**
     * getScenes returns this list itself, so callers see and can change it.
     */
    protected final List<Scene> scenes;

    protected final EditorModelState modelState;
    protected final List<VideoObject> videoObjects;
    private BaseVirtual virtual;
    /**
     * One intent serves every media-object extra-draw request, so each call overwrites the
     * previous frame, timestamp and result.
     */
    private ExtraDrawIntent extraDrawIntent;
    private LabelStatusUpdatedIntent statusIntent;
    private ExtraDrawFrameListener extraDrawListener;
    protected EnhancePlaybackView playbackView;
    /**
     * One binder, and so one render size from setSize, serves all caption calls.
     */
    protected final CaptionSeoBinder captionBinder;

    protected AbstractEditorSession(CaptionSeoManager captionSeoManager, BaseVirtual virtual) {
        this.virtual = virtual;
        scenes = new ArrayList<>();
        modelState = new EditorModelState();
        videoObjects = new ArrayList<>();
        captionBinder = new CaptionSeoBinder(captionSeoManager);
    }

    public List<VideoObject> getVideoObjects() {
        return videoObjects;
    }

    public BaseVirtual getVirtual() {
        return virtual;
    }

    public abstract PlaybackSession getPlaybackSession();

    public EditorModelState getModelState() {
        return modelState;
    }

    public void removeScene(Scene scene) {
        scenes.remove(scene);
    }

    public List<Scene> getScenes() {
        return scenes;
    }

    public void setSize(BaseVirtual.Size size) {
        captionBinder.setSize(size);
    }

    /**
     * Video objects are released before the list is cleared. Then the model state is cleared, and
     * every media object's internal object in every scene is recycled before the scenes go.
     */
    public void clearAll() {
        for (VideoObject videoObject : videoObjects) {
            videoObject.release();
        }
        videoObjects.clear();
        modelState.clear();
        for (Scene scene : scenes) {
            List<MediaObject> mediaObjects = scene.getAllMedia();

            for (MediaObject mo : mediaObjects) {
                mo.getInternalObj().recycle();
            }
        }
        scenes.clear();
    }

    /**
     * Returns -1 for null or a scene not in the list.
     */
    public int indexOfScene(Scene scene) {
        if (scene == null)
            return -1;

        return scenes.indexOf(scene);
    }

    public synchronized void addScene(Scene scene) {
        scenes.add(scene);
    }

    /**
     * An exception from one scene stops the loop, leaving earlier scenes already changed.
     */
    public void setFilterList(List<VisualFilterConfig> filterList) throws InvalidArgumentException {
        int size = scenes.size();
        for (int i = 0; i < size; i++) {
            scenes.get(i).changeFilterList(filterList);
        }
    }

    public void setExtraDrawListener(ExtraDrawFrameListener extraDrawListener) {
        this.extraDrawListener = extraDrawListener;
    }

    /**
     * Extra drawing is enabled only if a listener is already set, and setting one later does not
     * enable it.
     */
    public void bindExtraDrawController(ExtraDrawController controller) {
        if (null != controller) {
            controller.setExtraDrawListener(this);
            controller.setExtraDrawEnabled(null != extraDrawListener);
        }
    }

    public void addCaption(PlaybackSession session, CaptionObject obj, List<SEO> seoList, VisualM parent) {
        captionBinder.bindCaption(session, obj, seoList, parent);
    }

    public void releaseCaption(CaptionObject captionObject) {
        captionBinder.releaseCaption(captionObject);
    }

    /**
     * Always passes false for invalidation.
     */
    public void releaseCaptionLite(CaptionLiteObject captionLite) {
        captionBinder.releaseLite(captionLite, false);
    }

    public void addCaptionLite(PlaybackSession session, CaptionLiteObject obj, List<SEO> seoList,
            VisualM parent) {
        captionBinder.bindLite(session, obj, seoList, parent);
    }

    public void addCaptionExt(VisualSink session, CaptionExtObject obj, List<CaptionSeo> seoList, VisualM parent,
            boolean exportMode) {
        captionBinder.bindExt(session, obj, seoList, parent, exportMode);
    }

    public void removeCaption(PlaybackSession session, CaptionObject obj, List<SEO> seoList) {
        captionBinder.unbindCaption(session, obj, seoList);
    }

    public void removeCaptionExt(VisualSink session, CaptionExtObject obj, List<CaptionSeo> seoList) {
        captionBinder.unbindExt(session, obj, seoList);
    }

    public void removeCaptionLite(PlaybackSession session, CaptionLiteObject obj, List<SEO> seoList) {
        captionBinder.unbindLite(session, obj, seoList);
    }

    /**
     * With a media object, the request goes into the shared intent and through RenderDispatcher,
     * and the result the dispatch leaves on the intent is returned. Without one, the listener
     * draws the frame, or 0 is returned if none is set.
     */
    @Override
    public long onExtraDraw(EnhanceVideoEditor enhanceVideoEditor, M mediaObject, long timestampUs,
            ExtraDrawFrame extraDrawFrame, Object userData) {
        if (mediaObject != null) {
            if (null == extraDrawIntent) {
                extraDrawIntent = new ExtraDrawIntent();
            }
            // Created once per frame and kept on it, tied to the editor of the first call.
            if (extraDrawFrame.internalObj == null)
                extraDrawFrame.internalObj = new FrameInternalData(enhanceVideoEditor);
            extraDrawIntent.setFrame(mediaObject, extraDrawFrame);
            extraDrawIntent.timestamp = timestampUs;
            RenderDispatcher.getInstance().sendExtraDraw(extraDrawIntent);

            return extraDrawIntent.result;
        }
        // Read into a local so the null check and the call use the same listener even if
        // setExtraDrawListener runs meanwhile.
        ExtraDrawFrameListener listener = extraDrawListener;
        return null != listener ? listener.onDrawFrame(extraDrawFrame, timestampUs, userData) : 0;
    }

    /**
     * Null media objects are ignored. Others go through the shared intent to the dispatcher.
     */
    @Override
    public void onMediaObjectStatusUpdated(M mediaObject) {
        if (mediaObject != null) {
            if (null == statusIntent) {
                statusIntent = new LabelStatusUpdatedIntent();
            }
            statusIntent.setMediaObject(mediaObject);
            RenderDispatcher.getInstance().sendStatusUpdated(statusIntent);
        }
    }
}
