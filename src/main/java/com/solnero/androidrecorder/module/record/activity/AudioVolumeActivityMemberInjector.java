/*
 * Declares one method that gives an AudioVolumeActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface AudioVolumeActivityMemberInjector {
  void inject(final AudioVolumeActivity instance);
}
