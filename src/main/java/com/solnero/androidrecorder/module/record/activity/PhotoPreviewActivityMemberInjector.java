/*
 * Declares one method that gives a PhotoPreviewActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface PhotoPreviewActivityMemberInjector {
  void inject(final PhotoPreviewActivity instance);
}
