/*
 * Loads image assets by key, decodes them into BitmapEx and keeps them in byte-bounded LRU caches
 * that recycle each bitmap they drop. loadResource picks the path: keys in directIds use
 * loadPersistentResource and decodedCache, and other keys use loadResourceById and memoryCache, or
 * plainCache when useLruCache is false. Each path tries its cache, then the ResourceManager, then
 * decodes the file under assetRoot. Cached or decoded bitmaps come back as BitmapResource wrappers
 * that callers return with recycle(). File names whose open or decode throws are skipped until
 * release().
 */
package app.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.BitmapExFactory;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.if__2;
import com.alvaza.utils.internal.switch_;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import resource.MediaAsset;
import resource.ResourceManager;

/**
 * 图片资源管理
 */
public class ImageAssetManager {

    /**
     * Both locks are static and shared by every instance; this one orders cacheBitmap's puts
     * against clearCaches, and DECODED_LOCK does the same for decodedCache.
     */
    private static final Object CACHE_LOCK = new Object();
    private static final Object DECODED_LOCK = new Object();

    private final Context context;

    /**
     * Unbounded map used in place of memoryCache only when useLruCache is false; it has no
     * eviction callback, so clearCaches recycles its bitmaps by hand.
     */
    private final Map<String, BitmapEx> plainCache = new HashMap<>();

    /**
     * Maps a key to its MediaAsset. A key missing here makes both load paths return null without
     * decoding, and the MediaAsset object itself is the per-asset lock.
     */
    private final Map<String, MediaAsset> assetMap;

    /**
     * Sized in bytes by getByteCount, at 60 MiB or 30 MiB when lowMemory. Its entryRemoved
     * recycles the old bitmap on eviction, removal or replacement.
     */
    private LruCache<String, BitmapEx> memoryCache;
    /**
     * Works like memoryCache with a smaller limit, 20 MiB or 10 MiB; it backs the persistent path.
     */
    private LruCache<String, BitmapEx> decodedCache;

    /**
     * 这些 id 从 decodedCache 加载
     */
    private ArrayList<String> directIds = null;

    /**
     * Optional; while it is null, every resource carries null layer info.
     */
    private if__2 layerInfoSource;
    /**
     * Must be true when the constructor runs. Otherwise createCaches, which also builds
     * decodedCache, is skipped, yet the persistent path and clearCaches read decodedCache without
     * a check.
     */
    private boolean useLruCache = true;

    /**
     * File names whose open or decode threw; loadImage returns null for them at once. Access is
     * synchronized on the list itself, and only release() clears it.
     */
    private ArrayList<String> failedIds = new ArrayList<>();

    private String assetRoot;

    private ResourceManager resourceManager;
    private boolean lowMemory;

    public ImageAssetManager(Context context, ResourceManager resourceManager, Map<String, MediaAsset> assetMap, boolean lowMemory) {
        // Set before createCaches, because it chooses the cache limits there.
        this.lowMemory = lowMemory;
        this.context = context;
        if (useLruCache) {
            createCaches();
        }
        this.assetMap = assetMap;
        setResourceManager(resourceManager);
    }

    public void setLayerInfoSource(if__2 layerInfoSource) {
        this.layerInfoSource = layerInfoSource;
    }

    public void setAssetRoot(String assetRoot) {
        this.assetRoot = assetRoot;
        // Adds a missing trailing '/', so "img" becomes "img/" and the file name "a.png" resolves
        // to "img/a.png"; null and empty values are stored unchanged.
        if (!TextUtils.isEmpty(this.assetRoot) && this.assetRoot.charAt(this.assetRoot.length() - 1) != '/') {
            this.assetRoot += '/';
        }
    }

    public void setDirectIds(ArrayList<String> directIds) {
        // Kept by reference: release() calls clear() on this same list, which empties the caller's
        // list too.
        this.directIds = directIds;
    }


    public void setResourceManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    /**
     * Decodes with inScaled set and the source density marked as DisplayMetrics.DENSITY_DEFAULT; a
     * null result is passed on for loadImage to handle.
     */
    private BitmapEx decodeStream(InputStream inputStream) throws Exception {
        final BitmapExFactory.Options options = new BitmapExFactory.Options();
        options.inScaled = true;
        options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
        return BitmapExFactory.decodeStream(inputStream, null, options);


    }

    /**
     * Last step of both paths: opens assetRoot plus the file name, from the filesystem when the
     * root starts with '/' and from APK assets otherwise. keepOrginSize only picks decodedCache
     * over memoryCache; the decode itself is the same.
     */
    private ResourceManager.MediaResource<?> loadImage(MediaAsset mediaAsset, boolean keepOrginSize) {
        LogUtil.i("ImageAssetManager", "readJPGById: " + keepOrginSize + " " + assetRoot);

        if (TextUtils.isEmpty(assetRoot)) {
            return null;
        }
        InputStream inputStream = null;
        String id = mediaAsset.getFileName();
        String imageFileName = assetRoot + id;
        boolean failed;
        synchronized (failedIds) {
            failed = failedIds.contains(id);
        }
        if (failed) {
            LogUtil.w("ImageAssetManager", "readJPGById: failed: " + id);

            return null;
        }
        BitmapEx decode = null;
        try {
            if (assetRoot.startsWith("/")) {
                inputStream = new FileInputStream(imageFileName);
            } else {
                AssetManager assets = context.getAssets();
                inputStream = assets.open(imageFileName);
            }

            decode = decodeStream(inputStream);
        } catch (IOException e) {
            Log.w("ImageAssetManager", "readJPGById>Unable to open", e);
            synchronized (failedIds) {
                failedIds.add(id);
            }
            return null;
        } catch (Exception e) {
            Log.w("ImageAssetManager", "readJPGById: " + " exception:" + e);
            synchronized (failedIds) {
                failedIds.add(id);
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil.w("ImageAssetManager", "readJPGById: close " + e);
                }

            }
        }
        // A decoder that returns null without throwing isn't added to failedIds, so the next call
        // tries this file again.
        if (decode == null) {
            LogUtil.w("ImageAssetManager", "readJPGById: " + "bitmap is null, " + imageFileName);
            return null;
        }
        // Cached under mediaAsset.getId(); loadResourceById finds it later only when that id
        // equals the assetMap key it looked up.
        if (keepOrginSize) {
            cachePersistent(mediaAsset.getId(), decode);
        } else {
            cacheBitmap(mediaAsset.getId(), decode);
        }
        // The wrapper shares the cached bitmap, so once the cache drops and recycles it, this
        // wrapper points at a recycled bitmap.
        return BitmapResource.obtain(decode, getLayerInfo(mediaAsset.getId()));
    }

    private AEFragmentInfo.LayerInfo getLayerInfo(String key) {
        if (layerInfoSource != null) {
            return layerInfoSource.This(key);
        }
        return null;
    }

    private ResourceManager.MediaResource<?> loadResourceById(String key) {
        BitmapEx decode = null;
        if (useLruCache) {
            decode = memoryCache.get(key);
        } else {
            decode = plainCache.get(key);
        }
        if (decode != null) {
            return BitmapResource.obtain(decode, getLayerInfo(key));
        }
        final MediaAsset mediaAsset = assetMap.get(key);
        if (mediaAsset == null) {
            return null;
        }
        // Loads for the same MediaAsset run one at a time. The cache is checked again inside this
        // lock, so a caller that waited reuses the bitmap the first caller cached.
        synchronized (mediaAsset) {
            decode = useLruCache ? memoryCache.get(key) : plainCache.get(key);
            if (decode != null) {
                return BitmapResource.obtain(decode, getLayerInfo(key));
            }
            // A ResourceManager result with a non-null value is returned as it is. If it is a
            // BitmapResource, its bitmap is also cached, so the next call hits the cache; an empty
            // result is recycled and the file is decoded instead.
            if (resourceManager != null) {
                ResourceManager.MediaResource<?> resource = resourceManager.resourceFor(mediaAsset);
                LogUtil.i("ImageAssetManager", "resourceForIdByMedia: " + key + " " + mediaAsset + " resource: " + resource);
                if (resource != null) {
                    Object object = resource.getValue();
                    if (object != null) {
                        if (resource instanceof BitmapResource) {
                            cacheBitmap(key, ((BitmapResource) resource).getBitmap());
                        }
                        return resource;
                    } else {
                        resource.recycle();
                    }
                }
            }
            return loadImage(mediaAsset, false);
        }
    }

    /**
     * Same order as loadResourceById, but it starts at decodedCache and asks resourceManager for a
     * persistent resource. A bitmap from resourceManager and a decoded one both go into
     * decodedCache.
     */
    private ResourceManager.MediaResource<?> loadPersistentResource(String key) {
        BitmapEx bitmap = decodedCache.get(key);
        if (bitmap != null) {
            return BitmapResource.obtain(bitmap, getLayerInfo(key));
        }
        final MediaAsset mediaAsset = assetMap.get(key);
        if (mediaAsset == null) {
            return null;
        }
        // Uses the same per-asset monitor as loadResourceById, so the two paths never load one
        // asset at the same time.
        synchronized (mediaAsset) {
            if (resourceManager != null) {
                ResourceManager.MediaResource<?> resource = resourceManager.persistentResourceFor(mediaAsset);
                if (resource != null) {
                    Object object = resource.getValue();
                    if (object != null) {
                        if (resource instanceof BitmapResource) {
                            cachePersistent(key, ((BitmapResource) resource).getBitmap());
                        }
                        return resource;
                    } else {
                        resource.recycle();
                    }
                }
            }
            return loadImage(mediaAsset, true);
        }
    }

    /**
     * Returns the bitmap previously stored under the key, or null; a null or recycled bitmap is
     * never stored. A replaced entry is recycled in memoryCache but not in plainCache.
     */
    private BitmapEx cacheBitmap(String key, BitmapEx bitmap) {
        synchronized (CACHE_LOCK) {
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
            if (useLruCache) {
                return memoryCache.put(key, bitmap);
            } else {
                return plainCache.put(key, bitmap);
            }
        }
    }

    /**
     * 创建Lru缓存
     */
    private void createCaches() {
        // 30 * 1024 * 1024 is 31,457,280 bytes and 60 * 1024 * 1024 is 62,914,560. With bitmaps of
        // 8,294,400 bytes, seven fit in the larger cache (58,060,800 bytes), and an eighth put
        // evicts the least recently used one.
        int maxSize = lowMemory ? 30 * 1024 * 1024 : 60 * 1024 * 1024;
        memoryCache = new LruCache<String, BitmapEx>(maxSize) {

            // Null or recycled entries count as zero bytes, so they take no share of the limit.
            protected int sizeOfBitmap(String key, BitmapEx bitmap) {
                if (bitmap == null || bitmap.isRecycled()) {
                    return 0;
                }
                return bitmap.getByteCount();
            }

            protected void onEntryRemoved(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                // LruCache's own entryRemoved does nothing, so the real work is recycling the old
                // bitmap under its monitor; this covers evictions, removals, evictAll and
                // replacement by put.
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (oldValue != null) {
                    synchronized (oldValue) {
                        oldValue.recycle();
                    }
                }
            }


            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                onEntryRemoved(evicted, key, oldValue, newValue);
            }

            @Override
            protected int sizeOf(String key, BitmapEx value) {
                return sizeOfBitmap(key, value);

            }
        };

        // 10 * 1024 * 1024 is 10,485,760 bytes and 20 * 1024 * 1024 is 20,971,520, one third of
        // the matching memoryCache limit.
        int decodedMaxSize = lowMemory ? 10 * 1024 * 1024 : 20 * 1024 * 1024;
        decodedCache = new LruCache<String, BitmapEx>(decodedMaxSize) {
            protected int sizeOfBitmap(String key, BitmapEx bitmap) {
                if (bitmap == null || bitmap.isRecycled()) {
                    return 0;
                }
                return bitmap.getByteCount();
            }

            protected void onEntryRemoved(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (oldValue != null) {
                    synchronized (oldValue) {
                        oldValue.recycle();
                    }
                }
            }


            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                onEntryRemoved(evicted, key, oldValue, newValue);
            }

            @Override
            protected int sizeOf(String key, BitmapEx value) {
                return sizeOfBitmap(key, value);

            }
        };
    }

    /**
     * Same rules as cacheBitmap, applied to decodedCache: null or recycled bitmaps are skipped,
     * the previous value is returned, and a replaced bitmap is recycled by entryRemoved.
     */
    private BitmapEx cachePersistent(String key, BitmapEx bitmap) {
        synchronized (DECODED_LOCK) {
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
            return decodedCache.put(key, bitmap);
        }

    }

    /**
     * obtain takes an instance from POOL.This() when that is non-null and allocates one otherwise.
     * recycle() clears both fields and passes the wrapper to POOL.This(this). It never recycles
     * the bitmap, which the cache still owns, and a recycled wrapper may be handed out again, so
     * holders must stop using it.
     */
    public static class BitmapResource extends ResourceManager.MediaResource {
        static switch_.if__2<BitmapResource> POOL = new switch_.if__2<>(20);
        private BitmapEx bitmap;
        private AEFragmentInfo.LayerInfo layerInfo;

        private BitmapResource() {
        }

        public static BitmapResource obtain(BitmapEx bitmap, AEFragmentInfo.LayerInfo layerInfo) {
            BitmapResource bitmapResource = BitmapResource.POOL.This();
            if (bitmapResource == null) {
                bitmapResource = new BitmapResource();
                bitmapResource.bitmap = bitmap;
                bitmapResource.layerInfo = layerInfo;
            } else {
                bitmapResource.bitmap = bitmap;
                bitmapResource.layerInfo = layerInfo;
            }
            return bitmapResource;
        }

        @Override
        public Object getValue() {
            return getBitmap();
        }

        @Override
        public void recycle() {
            bitmap = null;
            layerInfo = null;
            POOL.This(this);
        }

        @Override
        public AEFragmentInfo.LayerInfo getLayerInfo() {
            return layerInfo;
        }

        public BitmapEx getBitmap() {
            return bitmap;
        }

    }

    /**
     * Same pattern as BitmapResource, for an MGroup with its layer info and its own POOL.
     */
    public static class GroupResource extends ResourceManager.MediaResource {
        static switch_.if__2<GroupResource> POOL = new switch_.if__2<>(20);

        private MGroup group;
        private AEFragmentInfo.LayerInfo layerInfo;

        private GroupResource(MGroup group, AEFragmentInfo.LayerInfo layerInfo) {
            this.group = group;
            this.layerInfo = layerInfo;
        }

        public static GroupResource obtain(MGroup group, AEFragmentInfo.LayerInfo layerInfo) {
            GroupResource copyLayer = POOL.This();
            if (copyLayer == null) {
                copyLayer = new GroupResource(group, layerInfo);
            } else {
                copyLayer.layerInfo = layerInfo;
                copyLayer.group = group;

            }
            return copyLayer;
        }

        @Override
        public Object getValue() {
            return getGroup();
        }

        @Override
        public void recycle() {
            group = null;
            layerInfo = null;
            POOL.This(this);
        }

        @Override
        public AEFragmentInfo.LayerInfo getLayerInfo() {
            return layerInfo;
        }

        public MGroup getGroup() {
            return group;
        }


    }


    public boolean isSameContext(Context context) {
        return (context == null && this.context == null) || this.context.equals(context);
    }

    /**
     * Empties the caches, which recycles their bitmaps, clears and drops directIds, forgets failed
     * file names so they are retried, and releases the ResourceManager; assetMap and assetRoot are
     * kept.
     */
    public void release() {
        clearCaches();
        if (directIds != null) {
            directIds.clear();
            directIds = null;
        }
        if (failedIds != null) {
            failedIds.clear();
        }
        if (resourceManager != null) {
            resourceManager.release();
        }
    }

    /**
     * For example, with directIds ["bg"], "bg" takes the persistent path into decodedCache and
     * "logo" the memoryCache path; when directIds is null, every key takes the second path.
     */
    public ResourceManager.MediaResource<?> loadResource(String id) {
        if (directIds != null && directIds.contains(id)) {
            return loadPersistentResource(id);
        }
        return loadResourceById(id);
    }

    /**
     * Warms memoryCache whatever directIds holds. The wrapper is recycled at once, and the cached
     * bitmap stays because recycle() only clears the wrapper.
     */
    public void preload(String id) {
        ResourceManager.MediaResource<?> resource = loadResourceById(id);
        if (resource != null) {
            resource.recycle();
        }
    }


    /**
     * Takes CACHE_LOCK and DECODED_LOCK one after the other, never both together; evictAll goes
     * through entryRemoved, so each evicted bitmap is recycled.
     */
    public void clearCaches() {
        synchronized (CACHE_LOCK) {
            if (useLruCache) {
                if (memoryCache.size() > 0) {
                    memoryCache.evictAll();
                }
            } else {
                if (plainCache.size() > 0) {
                    Iterator<Map.Entry<String, BitmapEx>> iterator = plainCache.entrySet().iterator();

                    while (iterator.hasNext()) {
                        BitmapEx bitmap = iterator.next().getValue();
                        if (bitmap != null) {
                            synchronized (bitmap) {
                                bitmap.recycle();
                            }
                        }
                        iterator.remove();
                    }
                    plainCache.clear();
                }
            }
        }
        if (decodedCache.size() > 0) {
            synchronized (DECODED_LOCK) {
                decodedCache.evictAll();
            }
        }
    }

    /**
     * Warms decodedCache through the persistent path whatever directIds holds; the returned
     * resource is dropped.
     */
    public void prefetch(String id) {
        loadPersistentResource(id);
    }
}
