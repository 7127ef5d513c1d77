/*
 * Declares one method that gives a MediaVideoSelectActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface MediaVideoSelectActivityMemberInjector {
  void inject(final MediaVideoSelectActivity instance);
}
