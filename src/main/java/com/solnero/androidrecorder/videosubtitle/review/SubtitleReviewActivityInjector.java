package com.solnero.androidrecorder.videosubtitle.review;

/**
 * Contract for giving a VideoSubReviewActivity instance its dependencies in one call.
 */
public interface SubtitleReviewActivityInjector {
  void inject(final VideoSubReviewActivity instance);
}
