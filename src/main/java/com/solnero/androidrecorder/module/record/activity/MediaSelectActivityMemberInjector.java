/*
 * Declares one method that gives a MediaSelectActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface MediaSelectActivityMemberInjector {
  void inject(final MediaSelectActivity instance);
}
