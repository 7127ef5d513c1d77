/*
 * Declares one method that gives an AudioEditorActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface AudioEditorActivityMemberInjector {
  void inject(final AudioEditorActivity instance);
}
