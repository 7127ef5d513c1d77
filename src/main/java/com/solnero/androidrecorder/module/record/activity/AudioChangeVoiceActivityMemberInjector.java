/*
 * Declares one method that gives an AudioChangeVoiceActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface AudioChangeVoiceActivityMemberInjector {
  void inject(final AudioChangeVoiceActivity instance);
}
