/*
 * A single static setter that stores a MultProofEditViewModel in the activity's viewModel field,
 * with no null check.
 */
package com.solnero.androidrecorder.module.record.activity;

public final class MultProofEditActivityInjector {
  public static void setViewModel(final MultProofEditActivity instance,
                                  final MultProofEditViewModel mainSearchViewModel) {
    instance.viewModel = mainSearchViewModel;
  }


}
