package com.welbevel.utilslib.utils;

import com.blankj.utilcode.util.PathUtils;

/**
 * The app's own working folders in its private external storage (internal storage when there is none).
 */
public final class UserManager {

    private UserManager() {
    }

    /** The base folder of the app's files, e.g. the log folder lives under it. */
    public static String getBaseDir() {
        return PathUtils.getExternalAppFilesPath().isEmpty()
                ? PathUtils.getInternalAppFilesPath()
                : PathUtils.getExternalAppFilesPath();
    }

    /** The folder that the app's working copies of files are kept in (the base folder). */
    public static String getDirPath() {
        return getBaseDir();
    }
}
