package com.solnero.androidrecorder.videosubtitle.craft;

/**
 * Contract for giving a VideoSubCraftActivity instance its dependencies in one call.
 */
public interface SubtitleCraftActivityInjector {
  void inject(final VideoSubCraftActivity instance);
}
