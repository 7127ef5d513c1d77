/*
 * Declares one method that gives an AudioStereoSurroundActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface AudioStereoSurroundActivityMemberInjector {
  void inject(final AudioStereoSurroundActivity instance);
}
