package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch;

import ni.b_2;

import uj.a_2;

public final class FileSearchViewModelKey implements a_2 {
    /**
     * The key comes from the class-name string, not from a class reference.
     */
    public static String key() {
        return b_2.c(FileSearchViewModelName.className());
    }
}
