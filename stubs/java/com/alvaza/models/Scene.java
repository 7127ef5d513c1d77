// Stand-in for the "alvaza" SDK's scene (vendor binary, not served): the media laid one after another.
package com.alvaza.models;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Scene {
    private final List<MediaObject> media = new ArrayList<>();

    /** The media file at path as the scene's next item; an unreadable path is refused. */
    public MediaObject addMedia(String path) {
        if (path == null || !new File(path).isFile()) {
            throw new IllegalArgumentException("media not found: " + path);
        }
        MediaObject object = new MediaObject(path);
        media.add(object);
        return object;
    }

    public List<MediaObject> getAllMedia() {
        return media;
    }
}
