/*
 * Single entry point through which Hilt_FileSearchFolderActivity injects FileSearchFolderActivity
 * via its component.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch;

public interface FileSearchFolderActivityInjector {
    void inject(FileSearchFolderActivity activity);
}
