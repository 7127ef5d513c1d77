/*
 * Contract that Hilt_SelectFolderActivity casts its component to in order to inject the activity.
 */
package com.solnero.androidrecorder.module.file.activity;

public interface SelectFolderActivityInjector {
  void injectSelectFolderActivity(SelectFolderActivity selectFolderActivity);
}
