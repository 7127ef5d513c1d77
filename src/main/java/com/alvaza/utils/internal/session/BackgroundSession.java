/*
 * A PlaybackSession that builds scene groups for the VirtualVideo given to setVideo. createGroup
 * has the video's helper build the scene's visuals and takes the first as the group. fillGroup
 * then swaps its background: the old bound image is removed, a new colour image goes before the
 * first element, the group is refreshed, and only then is the old image released.
 */
package com.alvaza.utils.internal.session;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.Scene;
import com.alvaza.models.internal.ExtScene;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class BackgroundSession extends PlaybackSession {
    private VirtualVideo video;
    private String tag = "ExtVirtualVideoView";

    public BackgroundSession(VirtualVideoView videoView, EnhancePlaybackView playbackView) {
        super(playbackView);
    }

    public void setVideo(VirtualVideo video) {
        this.video = video;
    }

    @Override
    public MGroup createGroup(Scene scene, int index, boolean render) {
        // Null for a null scene, an unset video or a negative index.
        if (null == scene || null == video || index < 0)
            return null;

        List<VisualM> visualMList = new ArrayList<>();
        if (null != scene) {
            video.helper.buildVisuals(scene, 0, false, false, 0, visualMList);
        }

        MGroup group = (MGroup) visualMList.get(0);
        fillGroup(scene, group, render);
        return group;
    }

    @Override
    public void fillGroup(Scene scene, MGroup group, boolean render) {
        if (null == group)
            return;

        int duration = MiscUtils.s2ms(scene.getDuration());
        ExtScene extScene = scene.getExtScene();

        VisualM bgThing = extScene.getBindImageObject();
        if (null != bgThing) {
            group.remove(bgThing);
        }

        // The video's ext virtual must be a VideoViewSession, which supplies the video objects. A
        // null result leaves the group without a background image.
        ImageObject colorImage = extScene.createBGColorImageObject(scene, false, false, 0, duration,
                extScene.getSceneRect(), scene.getPermutationMode(),
                ((VideoViewSession)this.video.getExtVirtual()).getVideoObjects(), this.video.getExtVirtual().getModelState());
        if (null != colorImage) {
            group.insert(colorImage, group.get(0));
        }

        group.refresh(render);

        if (null != bgThing) {
            bgThing.release();
        }
    }
}
