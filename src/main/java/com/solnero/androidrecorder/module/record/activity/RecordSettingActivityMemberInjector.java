/*
 * Declares one method that gives a RecordSettingActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface RecordSettingActivityMemberInjector {
  void inject(final RecordSettingActivity instance);
}
