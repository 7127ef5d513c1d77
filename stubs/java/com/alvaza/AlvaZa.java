// Stand-in for the entry class of the "alvaza" audio/video editing SDK (com.alvaza, a vendor library
// not served; the rest of its classes are in the tree). initialize keeps the context and the SDK's
// work folder and marks the SDK ready; the key and secret are only kept.
package com.alvaza;

import android.content.Context;

import com.alvaza.exception.InitializeException;

import java.io.File;

public final class AlvaZa {

    private static Context appContext;
    private static String workDir;
    private static boolean initialized;

    private AlvaZa() {
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void initialize(Context context, String dir, String appKey, String licence,
                                               String appSecret, boolean log) throws InitializeException {
        if (context == null) throw new InitializeException("context is null");
        if (dir == null || dir.isEmpty()) throw new InitializeException("work folder is empty");
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) throw new InitializeException("can't make " + dir);
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        workDir = dir;
        initialized = true;
    }
}
