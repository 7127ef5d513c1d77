package com.solnero.androidrecorder.module.record.activity.translate;

import dagger.internal.Preconditions;

public final class TranslateViewModelNameProvider {
  public static String getViewModelName() {
    // checkNotNull rejects a null value, so this method never returns null.
    return Preconditions.checkNotNull(TranslateViewModelNames.getViewModelClassName());
  }
}
