package app.nativeload;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 加载so库
 */
public class NativeLibLoader {
    private static AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * 加载so库，加载进行中时的重复调用会等待加载完成
     *
     * @param name 需要加载的so库名称
     */
    public static synchronized void loadLibraryOnce(String name) {
        // Concurrent callers wait until the running load ends, and the flag resets afterwards, so a
        // later call loads again.
        if (loaded.compareAndSet(false, true)) {
            System.loadLibrary(name);
            loaded.set(false);
        }
    }
}
