package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch;

/**
 * Fully qualified class name of the file search view model.
 */
public final class FileSearchViewModelName {
    /**
     * Literal string that does not follow a class rename. FileSearchViewModelKey builds from it.
     */
    public static String className(){
        return "com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchViewModel";
    }

}
