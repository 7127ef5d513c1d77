/*
 * Declares one method that gives an AudioSplitActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface AudioSplitActivityMemberInjector {
  void inject(final AudioSplitActivity instance);
}
