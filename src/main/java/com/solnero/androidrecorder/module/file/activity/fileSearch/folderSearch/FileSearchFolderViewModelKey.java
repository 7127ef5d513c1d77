package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch;

import ni.b_2;

import uj.a_2;

public final class FileSearchFolderViewModelKey implements a_2 {
    /**
     * The key comes from the class-name string, not from a class reference.
     */
    public static String key() {
        return b_2.c(FileSearchFolderViewModelName.className());
    }
}
