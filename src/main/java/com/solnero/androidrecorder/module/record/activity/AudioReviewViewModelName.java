/*
 * Returns a constant fully qualified class name, which AudioReviewViewModelNameProvider
 * null-checks and serves.
 */
package com.solnero.androidrecorder.module.record.activity;

public final class AudioReviewViewModelName {
  public static String getAudioReviewViewModelClassName() {
    return "com.solnero.androidrecorder.module.record.activity.AudioReviewViewModel";
  }
}
