package com.solnero.androidrecorder.module.record.activity;

public final class AudioReviewViewModelNameProvider implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return getAudioReviewViewModelName();
  }

  /**
   * Edit the literal in AudioReviewViewModelName, not here. This method only passes it to checkNotNullFromProvides.
   */
  public static String getAudioReviewViewModelName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AudioReviewViewModelName.getAudioReviewViewModelClassName());
  }
}
