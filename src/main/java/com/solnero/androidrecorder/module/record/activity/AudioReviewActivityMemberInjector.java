/*
 * Declares one method that gives an AudioReviewActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface AudioReviewActivityMemberInjector {
  void inject(final AudioReviewActivity instance);
}
