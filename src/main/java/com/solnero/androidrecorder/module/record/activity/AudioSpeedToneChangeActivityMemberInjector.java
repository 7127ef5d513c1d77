/*
 * Declares one method that gives an AudioSpeedToneChangeActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface AudioSpeedToneChangeActivityMemberInjector {
  void inject(final AudioSpeedToneChangeActivity instance);
}
