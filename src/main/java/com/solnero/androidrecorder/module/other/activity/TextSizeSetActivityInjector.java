package com.solnero.androidrecorder.module.other.activity;

/**
  Injector for the given injectee of type {@link com.solnero.androidrecorder.module.other.activity.TextSizeSetActivity}.
 */
public interface TextSizeSetActivityInjector {
  /**
   * Called once per activity instance from Hilt_TextSizeSetActivity.inject().
   */
  void injectTextSizeSetActivity(TextSizeSetActivity activity);
}
