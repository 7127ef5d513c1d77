/*
 * Declares one method that gives a DubbingActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface DubbingActivityMemberInjector {
  void inject(final DubbingActivity instance);
}
