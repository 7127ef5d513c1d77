/*
 * Declares one method that gives a RecordAndTranslatingActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface RecordAndTranslatingActivityMemberInjector {
  void inject(final RecordAndTranslatingActivity instance);
}
