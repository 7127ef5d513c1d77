/*
 * Declares one method that gives a MediaImageSelectActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface MediaImageSelectActivityMemberInjector {
  void inject(final MediaImageSelectActivity instance);
}
