/*
 * Declares one method that gives an AudioFadeinoutActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface AudioFadeinoutActivityMemberInjector {
  void inject(final AudioFadeinoutActivity instance);
}
