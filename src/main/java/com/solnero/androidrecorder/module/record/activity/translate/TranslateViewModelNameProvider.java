package com.solnero.androidrecorder.module.record.activity.translate;

import checks.ProvisionChecks;

import providers.Injectable;

public final class TranslateViewModelNameProvider implements Injectable {
  public static String getViewModelName() {
    // checkProvided rejects a null value, so this method never returns null.
    return ProvisionChecks.checkProvided(TranslateViewModelNames.getViewModelClassName());
  }
}
