package com.solnero.androidrecorder.module.record.activity;

import ni.b_2;

import uj.a_2;

public final class AudioReviewViewModelNameProvider implements a_2 {
  /**
   * Edit the literal in AudioReviewViewModelName, not here. This method only passes it to b_2.c.
   */
  public static String getAudioReviewViewModelName() {
    return b_2.c(AudioReviewViewModelName.getAudioReviewViewModelClassName());
  }
}
