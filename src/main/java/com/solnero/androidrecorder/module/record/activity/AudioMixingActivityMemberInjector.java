/*
 * Declares one method that gives an AudioMixingActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface AudioMixingActivityMemberInjector {
  void inject(final AudioMixingActivity instance);
}
