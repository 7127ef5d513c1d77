/*
 * Declares one method that gives an ImageDubbingActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface ImageDubbingActivityMemberInjector {
  void inject(final ImageDubbingActivity instance);
}
