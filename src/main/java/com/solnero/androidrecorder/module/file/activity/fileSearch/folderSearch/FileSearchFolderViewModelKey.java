/*
 * Returns FileSearchFolderViewModelName.className() as the key string; checkNotNullFromProvides
 * throws NullPointerException if it ever returns null.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public abstract class FileSearchFolderViewModelKey implements Factory {
    public static String key() {
        return Preconditions.checkNotNullFromProvides(FileSearchFolderViewModelName.className());
    }
}
