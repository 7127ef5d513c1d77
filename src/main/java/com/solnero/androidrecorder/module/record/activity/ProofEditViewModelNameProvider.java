package com.solnero.androidrecorder.module.record.activity;

public final class ProofEditViewModelNameProvider implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return getProofEditViewModelName();
  }

  /**
   * Edit the literal in ProofEditViewModelName, not here. This method only passes it to checkNotNullFromProvides.
   */
  public static String getProofEditViewModelName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ProofEditViewModelName.getProofEditViewModelClassName());
  }
}
