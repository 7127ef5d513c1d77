package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch;

/**
 * Fully qualified class name of the folder search view model.
 */
public final class FileSearchFolderViewModelName {
    /**
     * Literal string that does not follow a class rename. FileSearchFolderViewModelKey builds from
     * it.
     */
    public static String className(){
        return "com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderViewModel";
    }

}
