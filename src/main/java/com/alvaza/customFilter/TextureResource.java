/*
 * Describes one texture for a custom shader and serializes it through BinaryWriter. The texture is
 * either a bundle resource or one or more file paths tied to timeline positions. Constructors and
 * addResourcePathAtTime fill the fields, the getters replace null modes with defaults, and
 * writeParcel writes a fixed field order that the reading side must mirror.
 */
package com.alvaza.customFilter;

import com.alvaza.internal.editor.utils.BinaryWriter;

import java.util.ArrayList;
import java.util.List;

/**
 *  自定义shader 使用的图片，可以是bundle内的资源，也可以是一个路径。
 *
 */
public final class TextureResource {
    /**
     * 使用内部资源引入图片
     */
    public static final int TEXTURE_RES_TYPE_INTERNAL = 1;
    /**
     * 使用路径引入图片
     */
    public static final int TEXTURE_RES_TYPE_PATH = 2;

    /**
     * One path used from a given timeline position; time is taken as int and stored as long.
     */
    private static class ResourceEntry {
        private final String path;
        private final long time;

        private ResourceEntry(String path, int time) {
            this.path = path;
            this.time = time;
        }
    }

    public enum TextureFilterMode {
        Nearest,
        Linear,
    }

    public enum TextureWarpMode {
        ClampToEdge, Repeat, MirroredRepeat
    }

    /**
     * Defaults to the internal (bundle) type; only the path-taking constructors or
     * addResourcePathAtTime switch it to the path type.
     */
    private int resourceType = TEXTURE_RES_TYPE_INTERNAL;
    private String textureName;
    private String resourcePath;
    /**
     * Written as the bundle id; it stays -1 unless the bundle constructor sets it.
     */
    private int extra = -1;
    private TextureWarpMode warpMode = TextureWarpMode.ClampToEdge;
    private TextureFilterMode filterMode = TextureFilterMode.Linear;

    public TextureResource(String name) {
        textureName = name;
    }


    public TextureResource(String name, int bundleId) {
        this.textureName = name;
        this.extra = bundleId;
    }

    public TextureResource(String name, String resourcePath) {
        this(name, TEXTURE_RES_TYPE_PATH, resourcePath, TextureWarpMode.ClampToEdge);
    }

    public TextureResource(String name, int type, String resourcePath, TextureWarpMode warpMode) {
        this(name, type, resourcePath, warpMode, TextureFilterMode.Linear);
    }

    public TextureResource(String name, int type, String resourcePath, TextureWarpMode warpMode, TextureFilterMode filterMode) {
        textureName = name;
        resourceType = type;
        this.resourcePath = resourcePath;
        this.warpMode = warpMode;
        this.filterMode = filterMode;
    }

    private List<ResourceEntry> entries = new ArrayList<>();

    /**
     * 当前纹理在时间轴上使用的一段图片.
     */
    public TextureResource addResourcePathAtTime(String resourcePath, int timeline) {
        // Any call forces the path type, so writeParcel emits the entry list even if the object
        // was built with a bundle id.
        entries.add(new ResourceEntry(resourcePath, timeline));
        resourceType = TEXTURE_RES_TYPE_PATH;
        return this;
    }

    public TextureResource clear() {
        // Only empties the timeline list; resourceType stays unchanged, so a path texture falls
        // back to writing resourcePath at time 0.
        entries.clear();
        return this;
    }

    public TextureFilterMode getFilterMode() {
        return filterMode == null ? TextureFilterMode.Linear : filterMode;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getTextureName() {
        return textureName;
    }

    public TextureWarpMode getWarpMode() {
        return warpMode == null ? TextureWarpMode.ClampToEdge : warpMode;
    }

    public TextureResource writeParcel(BinaryWriter w) {
        w.write(getTextureName());
        w.write(getResourceType());
        w.write(extra);//bundle id
        // Ordinals go on the wire, so reordering either enum's constants changes the serialized
        // values; the getters' defaults keep this from dereferencing null.
        w.write(getWarpMode().ordinal());
        w.write(getFilterMode().ordinal());
        // Only the path type (2) carries path data; internal textures stop after the filter mode.
        if (getResourceType() > 1) {
            // Count is at least 1, matching the else branch below, which writes one synthetic
            // entry when the list is empty.
            w.write(Math.max(1, entries.size()));
            if (entries.size() > 0) {
                for (ResourceEntry entry : entries) {
                    w.write(entry.time);
                    w.write(entry.path);
                }
            } else {
                // The long zero matches the long time written for real entries, so the reader sees
                // the same layout either way.
                w.write(0l);
                w.write(getResourcePath());
            }
        }
        return this;
    }
}
