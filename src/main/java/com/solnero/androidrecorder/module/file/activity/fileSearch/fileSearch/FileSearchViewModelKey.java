/*
 * Returns FileSearchViewModelName.className() as the key string; checkNotNullFromProvides throws
 * NullPointerException if that ever yields null.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public abstract class FileSearchViewModelKey implements Factory {
    public static String key() {
        return Preconditions.checkNotNullFromProvides(FileSearchViewModelName.className());
    }
}
