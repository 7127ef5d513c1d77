package app.nativeload;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 加载so库
 */
public class NativeLibLoader {
    private static AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * 加载so库，加载进行中时的重复调用会被忽略
     *
     * @param name 需要加载的so库名称
     */
    public static void loadLibraryOnce(String name) {
        // Concurrent callers return at once without waiting, and the flag resets afterwards, so a
        // later call loads again.
        if (loaded.compareAndSet(false, true)) {
            System.loadLibrary(name);
            loaded.set(false);
        }
    }
}
