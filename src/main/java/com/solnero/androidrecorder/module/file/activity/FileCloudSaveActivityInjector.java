/*
 * Contract that Hilt_FileCloudSaveActivity casts its component to in order to inject the activity.
 */
package com.solnero.androidrecorder.module.file.activity;

public interface FileCloudSaveActivityInjector {
  void injectFileCloudSaveActivity(FileCloudSaveActivity fileCloudSaveActivity);
}
