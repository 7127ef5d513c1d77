/*
 * The concrete editor session for a video view. bindViews stores the views and registers for media
 * status updates. The playback session is the video view's extra virtual view, cast to
 * BackgroundSession. The session also applies a stored custom draw to groups and spreads mix
 * factors over scene media and video objects.
 */
package com.alvaza.utils.internal.session;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.modal.CustomDrawM;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.utils.internal.CaptionSeoManager;

import java.util.List;

public class VideoViewSession extends AbstractEditorSession {
    private VirtualVideoView videoView;
    private CustomDrawM customDraw;

    public VideoViewSession(VirtualVideo virtual, CaptionSeoManager manager) {
        super(manager, virtual);
    }

    public synchronized void bindViews(VirtualVideoView videoView, EnhancePlaybackView playbackView) {
        this.videoView = videoView;
        this.playbackView = playbackView;
        if (null != playbackView) {
            playbackView.setMediaObjectStatusUpdatedListener(this);
        }
    }

    @Override
    public PlaybackSession getPlaybackSession() {
        // Null until bindViews gives a non-null video view. The cast throws if that view reports
        // another kind of PlaybackSession.
        return null != videoView ? (BackgroundSession) videoView.getExtVirtualView() : null;
    }

    public void showGroup(MGroup mGroup) {
        if (null != playbackView && null != mGroup) {
            playbackView.updateGroup(mGroup, true);
        }
    }

    public void setCustomDraw(CustomDrawM customDraw) {
        this.customDraw = customDraw;
    }

    /**
     * Has no effect until setCustomDraw and bindViews have both run. The group's custom drawing is
     * enabled and made visible before the view applies it.
     */
    public void attachCustomDraw(MGroup group) {
        if (null != playbackView && null != customDraw && null != group) {
            group.setCustomDrawEnabled(true);
            group.setCustomDrawVisible(true);
            playbackView.applyCustomDraw(group, customDraw, false, true);
        }
    }

    /**
     * Every video object with a matching bind id is changed, so several may be. bindId must not be
     * null.
     */
    public void setVideoObjectValue(String bindId, int permutation) {
        for (int j = 0; j < videoObjects.size(); j++) {
            VideoObject videoObject = videoObjects.get(j);
            if (bindId.equals(videoObject.getBindId())) {
                videoObject.setMixFactor(permutation);
            }
        }
    }

    /**
     * Writes the factor only where it differs, first on each media object of each non-null scene,
     * then on each video object.
     */
    public void setMixFactor(int mixFactor) {
        for (int i = 0; i < scenes.size(); i++) {
            Scene scene = scenes.get(i);
            if (null != scene) {
                List<MediaObject> mediaObjects = scene.getAllMedia();
                if (mediaObjects.size() == 0)
                    continue;

                int size = mediaObjects.size();
                for (int j = 0; j < size; j++) {
                    MediaObject mediaObject = mediaObjects.get(j);
                    if (mediaObject.getMixFactor() != mixFactor) {
                        mediaObject.setMixFactor(mixFactor);
                    }
                }
            }

        }

        for (int j = 0; j < videoObjects.size(); j++) {
            VideoObject videoObject = videoObjects.get(j);
            if (videoObject.getMixFactor() != mixFactor) {
                videoObject.setMixFactor(mixFactor);
            }
        }
    }
}
