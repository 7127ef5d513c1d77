/*
 * Declares the call a component uses to inject a TranslateActivity.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

public interface TranslateActivity_GeneratedInjector {
  void injectActivity(TranslateActivity activity);
}
