package com.solnero.androidrecorder.module.record.activity;

/**
 * Contract for giving a DubbingVideoActivity instance its dependencies in one call.
 */
public interface DubbingVideoActivityInjector {
  void inject(final DubbingVideoActivity instance);
}
