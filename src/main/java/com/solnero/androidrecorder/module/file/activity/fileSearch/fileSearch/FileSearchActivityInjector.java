/*
 * Single entry point through which Hilt_FileSearchActivity injects FileSearchActivity via its
 * component.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch;

public interface FileSearchActivityInjector {
    void inject(FileSearchActivity activity);
}
