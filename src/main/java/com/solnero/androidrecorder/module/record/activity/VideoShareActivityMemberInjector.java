/*
 * Declares one method that gives a VideoShareActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface VideoShareActivityMemberInjector {
  void inject(final VideoShareActivity instance);
}
