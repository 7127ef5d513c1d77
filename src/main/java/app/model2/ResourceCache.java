/*
 * Process-wide cache of Lottie compositions keyed by string. It holds at most 20 entries and
 * evicts the least recently used one.
 */
package app.model2;

import android.util.LruCache;

import com.airbnb.lottie.LottieComposition;

public class ResourceCache {

    private final LruCache<String, LottieComposition> cache = new LruCache<>(20);

    private static final ResourceCache instance = new ResourceCache();

    ResourceCache() {
    }

    public static ResourceCache getInstance() {
        return instance;
    }

    public void put(String key, LottieComposition object) {
        // LruCache rejects null keys, so a null key is dropped silently here instead.
        if (key == null) {
            return;
        }
        cache.put(key, object);
    }

}
