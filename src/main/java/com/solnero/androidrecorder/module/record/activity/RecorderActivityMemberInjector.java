/*
 * Declares one method that gives a RecorderActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface RecorderActivityMemberInjector {
  void inject(final RecorderActivity instance);
}
